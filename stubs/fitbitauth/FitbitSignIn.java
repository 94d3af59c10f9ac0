// Stand-in for the tracker maker's (Fitbit's) account sign-in service, which the app cannot reach
// here. Like that service it refuses a sign-in that leaves the e-mail or the password empty.
package fitbitauth;

public class FitbitSignIn {

	public static boolean signIn(String email, String password) {
		return email.trim().length() > 0 && password.length() > 0;
	}
}
