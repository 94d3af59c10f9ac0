/*
 * Defines the event name strings for screens viewed and actions taken, grouped into tab screens,
 * detail views and button clicks. The values are compile-time String constants, so they are
 * inlined into every class that uses them, and those classes need a rebuild after a change. A
 * string's exact characters, spacing and spelling included, make up the name, so editing one gives
 * a different event name.
 */
package com.dradeRo.util.flurry;

public class FlurryEvent {
	
	//////////////// TAB RELATED/////////////////////
	public static final String Log_Water_page = "Water Log Information";
	/**
	 * Names for the main tab screens. Several values differ only in small ways, such as the
	 * leading space in Calender_View_Page and Daily_Report and the double space in exercise_page,
	 * and those characters are part of the name.
	 */
	public static final String Log_exercise_page = "exercise log Information";
	public static final String Log_Weight_Page = "Weigh Me Information";
	public static final String FoodLog_page = "Food Log Information";
	public static final String Recipes_Page = "Recipes Information";
	public static final String Calender_View_Page = " Calender Information";
	public static final String Daily_Report = " Daily Report Information";
    public static final String exercise_page="exercise  Information";
	
	//////////////////DETAIL VIEW RELATED/////////////////
	public static final String ViewMyJourney = "My Journey Information";
	/**
	 * Names for detail screens and features. The question pairs, such as AskPsychologist with
	 * AskPsychologist_question and Dietitian_list with Dietitian_list_question, use separate
	 * strings for the list screen and the question screen, so the two remain distinct events.
	 */
	public static final String AboutUsPage = "About Us Information";
	public static final String DischargeInstructionsPage = "Discharge Instructions Information";
	public static final String PeriOperativeDietPage = "Pre-Op Diet Information";
	public static final String ViewWeightLossSurgery = "Weight Loss Surgery Detail Information";
	public static final String MapPage = "Map Information";
	public static final String WeightLossSurgeryPage = "Weight Loss Surgery Information";
	public static final String BeforeAfterPage = "Before & After Information";
	public static final String Vitamins_SupplementsPage = "Vitamins & Supplements Information";
	public static final String Faq_Page = "FAQ Information";
	public static final String Share_with_friend_Page = "Share With A Friend Information";
	public static final String ContactDoctor = "Contact Doctor Information";
	public static final String PsychoLogistList = "physiologist Information";
	public static final String AskPsychologist = "Ask Psychologist Information";
	public static final String Dietitian_list = "Dietitian Information";
	public static final String Contact_Us = "Contact Us Information";
	public static final String Timeline_Page = "Timeline Information";
	public static final String Where_are_you_in_your_journey_Update_in_Timeline = "Where are you in your journey Update in Timeline Information";
	public static final String Weigh_me_chart_information = "Weigh Me Chart Information";
	public static final String Weigh_me_Graph_information = "Weigh Me Graph Information";
	public static final String AskPsychologist_question = "Ask A Question From Psychologist Information";
	public static final String PsychoLogistList_qestion = "Ask A Question From physiologist Information";
	public static final String Dietitian_list_question = "Dietitian Ask A Question Information";
	public static final String Ask_A_Question_from_Dietitian = "Ask A Question From Dietitian Information";
	public static final String Contact_Us_Ask_me_question = "Ask A Question Information";
	public static final String Timeline_Add_Picture = "Timeline Add Picture Information";
	public static final String Video_resouces = "Video Resources Information";
	public static final String PDF_section = "Pdf Information";
	public static final String RESEARCH = "Research Information";
	public static final String ONLINE_SEMINAR_INFO = "Online Seminar Information";
	public static final String Invitation_section = "Invitation Information";
	public static final String Message_section = "Message Information";
	public static final String Our_website = "Our Website Information";
	public static final String CONSIDERING_SURGERY_INFO = "Considering Surgery Information";
	public static final String Step_chalng_info = "Step Challenge Information";
	public static final String Leaderboard_fitbit = "Leaderbaord Information";
	public static final String Userboard_fitbit = "User Board Information";
	public static final String Which_procedure = "Which Procedure Information";
	public static final String View_profile_page = "Our Team Profile Information";
	public static final String PLEASE_CONATCT_ME = "Please Contact Me Information";
	/**
	 * SUPPORT_GROUP_SECTION, Appointment_Requests and RSVP_TO_SEMINARS are the only values in this
	 * file that do not end in "Information".
	 */
	public static final String SUPPORT_GROUP_SECTION = "Support Group Section Browse";
	public static final String REQUEST_Appointment_Submit = "Request Appointment Submit Information";
	public static final String Appointment_Requests = "Appointment Requests";
	public static final String REGISTER_FOR_SEMINAR = "Register For A Seminar Information";
	public static final String RSVP_TO_SEMINARS = "RSVP To Seminars";
	public static final String Fit_bit_login = "FitBit Login Information";
	//////////////////BUTTTON CLICK RELATED/////////////////
	
	public static final String Click_Tick_Water_page = "Add Water Information";
	/**
	 * Names for button actions; make_entry_exercise_page keeps a leading space, so it is a
	 * different string from one without it.
	 */
	public static final String make_entry_exercise_page = " Add Entry in exercise Information";
	public static final String Click_Yes_to_Event = "Click Yes Event Information";
	
	/**
	 * View_Vitamins_Supplements and View_Faq add "Detail" to the wording of
	 * Vitamins_SupplementsPage and Faq_Page, so opening a single item is named apart from opening
	 * its page.
	 */
	public static final String View_Vitamins_Supplements = "Vitamins & Supplements Detail Information";
	public static final String View_Ask_A_Dietitian = "Ask A Dietitian Information";
	public static final String View_Faq = "FAQ Detail Information";
	public static final String View_Our_Team = "Our Team Information";
	
	/**
	 * The same pattern holds for recipes, discharge paperwork, before-and-after and pre-op diet:
	 * each Detail name here differs from its page name above, e.g. ViewPeriOperativeDiet adds
	 * spaces around the hyphen and "Detail" compared with PeriOperativeDietPage.
	 */
	public static final String View_Recipes = "Recipes Detail Information";
	public static final String ViewDischargeInstructions = "Discharge Paperwork Detail Information";
	public static final String ViewBeforeAfter = "Before And After Detail Information";
	public static final String ViewPeriOperativeDiet = "Pre - Op Diet Detail Information";
	
}
