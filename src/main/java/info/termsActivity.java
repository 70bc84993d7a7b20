/*
 * Shows the application's terms and privacy text in a WebView and keeps the user on this screen
 * until a checkbox picture has been ticked and the accept control pressed. At creation it reads a
 * boolean from the private preferences file USER_PREFS into the field acceptedallready, which both
 * click handlers then share. The checkbox handler flips that field and swaps the checkbox picture;
 * the accept handler reads it to choose between moving on and showing a toast. Moving on starts
 * WiFiDirectActivity, writes the field back to the preferences and finishes this activity. When
 * the stored value is already true at creation, the layout's rlofaccept view is hidden.
 */
package info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garleren.utilities.AnimationUtilities;
import com.ixreto.android.addit.R;
import com.ixreto.android.addit.WiFiDirectActivity;

/**
 * A plain Activity that does no saved-state handling of its own. The flag and the view references
 * are rebuilt in each onCreate, so when the system recreates the activity, a tick that was never
 * accepted is lost. The flag then falls back to whatever the preferences hold, which is false
 * unless an earlier accept was saved.
 */
public class termsActivity  extends Activity
{
			/**
			 * Assigned near the end of onCreate, after the listeners are set and the visibility of
			 * rlofaccept is chosen. It is used once, to load the terms markup, and no handler
			 * reads it.
			 */
			WebView webViewterms;

			/**
			 * Used only for its visibility, and that is decided once in onCreate from the stored
			 * flag: GONE when it was true, VISIBLE otherwise. Toggling the checkbox later does not
			 * change it.
			 */
			RelativeLayout rlofaccept;
			/**
			 * Looked up and cast as a TextView, whatever its name suggests, and its click is the
			 * attempt to accept. If the layout element with this id is of an incompatible type,
			 * the cast in onCreate throws ClassCastException before any listener exists.
			 */
			TextView imgaccept;
			/**
			 * The checkbox picture has no checked state of its own. The tick is shown only by
			 * which drawable is set: c_b_o for true and c_b for false. The state itself is kept in
			 * acceptedallready.
			 */
			ImageView imgofcheckbox;
			
			/**
			 * Kept as a field so that the accept handler, which runs long after onCreate returns,
			 * writes through the same preferences object that onCreate read from. It is assigned
			 * before either listener is registered, so no handler can see it null.
			 */
			public SharedPreferences prefs;
			
			/**
			 * The one piece of state the two handlers share. It starts false, is replaced by the
			 * stored value in onCreate, is flipped by each checkbox tap, and is read by the accept
			 * handler at click time. The accept handler saves it only inside its true branch, so
			 * the value written to the preferences is always true, and nothing in this class ever
			 * stores false.
			 */
			boolean acceptedallready=false;
			
	/**
	 * Builds the screen in a fixed order: window feature, content view, preferences read, view
	 * lookups, listeners, visibility of rlofaccept, then the WebView content. The preferences read
	 * has to come before the visibility check, because that check uses the value the read sets.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The framework requires this superclass call. Without it, the activity fails with
		// SuperNotCalledException once onCreate returns.
		super.onCreate(savedInstanceState);

		// Must run before setContentView, because requesting a window feature after content has
		// been added throws AndroidRuntimeException. The returned boolean, which says whether the
		// feature was granted, is not checked.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Every id looked up below comes from this layout. findViewById returns null for an id it
		// cannot find, and the first method call on that view would then throw
		// NullPointerException.
		setContentView(R.layout.terms);
		

		// MODE_PRIVATE limits the file to this application. Any other code that wants to know
		// whether the terms were accepted must use this same file name and the key
		// acceptedallready.
		prefs= getSharedPreferences(
				"USER_PREFS", Context.MODE_PRIVATE);
		
		// getBoolean throws ClassCastException when the key holds a value that is not a boolean.
		// The empty catch then leaves the field at its initial false, so the user is asked to
		// accept again rather than the screen crashing.
		try {
			// A missing key, as on a first launch, yields the default false. A true here can only
			// come from an earlier accept that was committed.
			acceptedallready=prefs.getBoolean("acceptedallready", false);
		} catch (Exception e) {

		}
		
		
		
		
		
		// Each of these three casts must match the type of the element in the layout, or it throws
		// ClassCastException. The order of the three lookups does not matter, but they must all
		// finish before the listeners below use the fields.
		rlofaccept=(RelativeLayout)findViewById(R.id.rlofaccept);
		imgaccept=(TextView)findViewById(R.id.imgaccept);
		imgofcheckbox=(ImageView)findViewById(R.id.imgofcheckbox);
		
		// The listener is passed to the maketextclickefect helper instead of being set here with
		// setOnClickListener. As an anonymous inner class, it reads acceptedallready and prefs
		// through the enclosing instance each time it runs, not from copies taken at registration.
		// A tick made after this line therefore still counts when the accept control is pressed.
		AnimationUtilities.maketextclickefect(imgaccept, new OnClickListener() {
			
			// Runs on the main thread for each click on the accept control. It branches only on
			// the in-memory flag at that moment, which may differ from the stored value after
			// checkbox taps.
			@Override
			public void onClick(View view)
			{

				// Example: on a fresh install the flag is read as false. One tap on the checkbox
				// makes it true, so this branch runs. A second tap would turn it back to false,
				// and the toast branch would run instead.
				if (acceptedallready)
				{
					// An explicit intent naming WiFiDirectActivity in the same application. It
					// carries no extras and no flags, so the next screen gets nothing from here
					// and is pushed on the same task.
					Intent intent = new Intent(termsActivity.this , WiFiDirectActivity.class);	
					// startActivity only queues the launch, and the next activity is created after
					// this handler returns. The save and the finish below therefore still run
					// before the new screen appears, even though they come after this call.
					termsActivity.this.startActivity (intent);
					// edit() returns a new Editor. The put below is held in it and reaches the
					// preferences only when commit runs.
					Editor editor = prefs.edit();
					// In this branch the flag is true, so true is stored. The next onCreate then
					// reads true and hides rlofaccept.
					editor.putBoolean("acceptedallready", acceptedallready);
					// commit writes synchronously on the main thread and returns whether the write
					// succeeded. The returned value is ignored, so a failed write is not reported,
					// and the terms screen appears again on the next launch.
					editor.commit();
					
					
					
					// Removes this screen from the back stack, so pressing Back in
					// WiFiDirectActivity does not return to the terms.
					finish();
				}else
				{
					// Shown whenever the flag is false at click time. Nothing is saved and the
					// screen stays open, so the user can tick the checkbox and press accept again.
					Toast.makeText(termsActivity.this, "You must accept the terms", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
		// The checkbox handler, attached through the imageclick helper. It changes only the
		// in-memory flag and the picture, never the preferences, so a tick is lost unless accept
		// is pressed afterwards.
		AnimationUtilities.imageclick(imgofcheckbox, new OnClickListener() {
			
			// Each click inverts the shared flag and then redraws the picture from the new value.
			// The picture and the flag stay in step because this handler is the only code that
			// changes either after onCreate.
			@Override
			public void onClick(View view)
			{
				// Toggling rather than setting true lets the user undo a tick. Two taps return the
				// flag to its starting value: false, then true, then false.
				acceptedallready=!acceptedallready;
				// The drawable is chosen from the value just written, not the old one. The picture
				// therefore shows the same state the accept handler will read.
				if(acceptedallready){
					// c_b_o marks the ticked state, in which the accept handler proceeds.
					imgofcheckbox.setImageResource(R.drawable.c_b_o);
				}else
				{
					// c_b marks the unticked state, in which the accept handler only shows the
					// toast.
					imgofcheckbox.setImageResource(R.drawable.c_b);	
				}
				
			}
		});
		
		
		
		// Uses the value read from the preferences earlier in this onCreate. The listeners above
		// have only been registered, not run, so no tap can have changed the flag yet.
		if (acceptedallready)
		{
			// Taken only when an earlier accept was saved. GONE removes the view from layout
			// measurement, so, unlike INVISIBLE, it also gives up the space it took.
			rlofaccept.setVisibility(View.GONE);
		}else
		{
			// Set explicitly, so the result does not depend on the visibility declared in the
			// layout file.
			rlofaccept.setVisibility(View.VISIBLE);
		}
		
		
		

		// Looked up only here, because it is needed just to load the text below and plays no part
		// in the accept logic.
		webViewterms=(WebView) findViewById(R.id.webViewterms);

		// The whole document is one Java string literal. Double quotes inside the markup are
		// escaped as \" for Java. HTML entities such as &nbsp; and &amp; must stay in entity form,
		// because the WebView decodes them. A bare & or < typed into the text would be read as
		// markup.
		String htmlString="<p class=\"p1\"><span class=\"s1\"><strong>"+"Terms of Usage for Ad-it&nbsp;Application</strong></span></p>" +
				"<ol class=\"ol1\">" +
				"<li class=\"li2\"><span class=\"s1\"><strong>"+"General</strong></span></li>" +
				"                        <ol class=\"ol1\">" +
				"                          <li class=\"li2\"><span class=\"s3\">"+" Welcome to Add-it&nbsp;Application (hereinafter: \"<strong>The Application</strong>\").</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+" The Application is the property of <strong>Dana Levin &amp; Tom Baker</strong> (hereinafter: \"<strong>the Owners</strong>\") and any use of it, made by you, is subjected to the provisions of the Terms of Usage hereunder.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\"><strong>"+" IN CASE YOU DO NOT AGREE TO ANY AND ALL OF THE PROVISIONS INCLUDED IN THESE TERMS OF USAGE, YOU SHOULD REFRAIN FROM DOWNLOADING, UPLOADING AND MAKING ANY USE OF THE APPLICATION. BY USING THIS APPLICATION YOU HEREBY AGREE TO ITS TERMS. </strong></span></li>" +
				"                          </ol>" +
				"                          </ol>" +
				"                          <p class=\"p3\"><span class=\"s3\"><strong>"+"THE OWNERS RESERVE THE RIGHT TO CHANGE THESE TERMS OF USAGE AND YOU UNDERSTAND AND AGREE THAT IF YOU USE THE APPLICATION AFTER THE DATE ON WHICH THE CONDITIONS HAVE CHANGED YOU ACCEPT UPON YOURSELF ITS VERSION AT THE TIME OF USAGE.</strong></span></p>" +
				"                          <ol class=\"ol1\">" +
				"                          <ol class=\"ol1\">" +
				"                          <li class=\"li2\"><span class=\"s3\"><strong>"+" This application is aimed at assisting users to use two or more smartphones, tablets or other devices (hereinafter: \"Devices\") on which it is mounted to watch unified picture, movie or other media or information on them.</strong></span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\"><strong>"+"The Owners reserve the right to allow you using the application upon payment or free or charge, in accordance with their sole discretion.</strong></span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\"><strong>"+"The Owners reserve the right to allow the Application working on merely two devices or other limited number of devices or limited operating systems or their versions, all in accordance with their sole discretion.</strong></span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\"><strong>"+"YOU ARE HEREBY EXPLICITLY AGREE THAT THE OWNERS ARE TOTALLY EXEMPTED FROM ANY RESPONSIBILITY, DAMAGE OR INCONVENIENCE, TO YOU OR OTHERS, REGARDING ANY ASPECT OF THE APPLICATION OR ITS FAILURE TO BE COMPATIBLE WITH OR WORK WELL UPON, ANY KIND OF DEVICE, OR ANY OPERRATING SYSTEM, OR ANY VERSION THEREOF, OR ANY INTERACTION BETWEEN YOU OR YOUR DEVICE AND OTHERS OR THEIR DEVICE(S), AND YOU TAKE ALL SUCH RESPONSIBILITY UPON YOURSELF ALONE.</strong></span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+"This Application may also not be construed as constituting any binding or implied undertaking to supply any goods or services or any (accurate) information or content, if at all, and shall not apply any responsibility on goods, services or content supplied on, by, or throughout the Application nor the quality of such goods, services or content nor their costs, all of which you should verify by yourself before any binding connection between you and any other user or third party. </span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\"><strong>"+"USING THE APPLICATION, AS WELL AS USING ANY INFORMATION, CONTENTS, PRODUCTS AND/OR SERVICES, IS AT THE USER'S SOLE RESPONSIBILITY.</strong></span></li>" +
				"                          </ol>" +
				"                          <li class=\"li2\"><span class=\"s1\"><strong>"+"The Terms of Usage</strong></span></li>" +
				"                          <ol class=\"ol1\">" +
				"                          <li class=\"li2\"><span class=\"s3\">"+" These Terms of Usage apply on whoever has made, is making and/or shall make use of the Application.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+"These Terms of Usage apply to this Application and any part hereof, including designs, source code, software modules and any other content of the Application and/or which the Application allows access to and/or their uploading or downloading, and they constitute an integral part hereof and of the Application operation and/or services offered on it, with or without consideration.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+" In these Terms of Usage, any use of the masculine form or the feminine form is for convenience purposes only, and the provisions herein are intended to both men and women. Furthermore, any reference made to the singular shall mean to include the plural form as well and vice versa.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+" The provisions of these Terms of Usage are accumulative and/or substitutive and/or complementary, as relevant to the context.</span></li>" +
				"                          </ol>" +
				"                          <li class=\"li2\"><span class=\"s1\"><strong>"+"Privacy Policy</strong></span></li>" +
				"                          </ol>" +
				"                          <p class=\"p4\"><span class=\"s3\">"+"These Terms of Usage are an integral part of the Privacy Policy of the Application.</span></p>" +
				"                          <ol class=\"ol1\">" +
				"                          <li class=\"li2\"><span class=\"s1\"><strong>"+"Registration &amp; Access to the Application</strong></span></li>" +
				"                          <ol class=\"ol1\">" +
				"                          <li class=\"li2\"><span class=\"s3\">The Owners reserve the right to allow accessing to the Application by registration process either by the Application means or through third parties such as Facebook or others. </span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">The Owners reserve the right to allow or deny the use of the Application at any time, as well as change and/or cease the option to do so, at their sole discretion.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+" Access to the Application or part hereof and the possibility to perform certain actions may be feasible to certain users yet limited to others, or may not be possible at all and/or involve the allocation of a user name and/or password and/or dependent upon the fulfillment of a questionnaire and/or the providing of personal details, and alike, at the sole and absolute discretion of the Owners.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+" The Owners may initiate the requiring of the above without prior notice, or continue to require that, or cease to require that, or do so from time to time, without prior notice, at their sole and absolute discretion.</span></li>" +
				"                          </ol>" +
				"                          <li class=\"li2\"><span class=\"s1\"><strong>"+"Types of Contents in the Application</strong></span></li>" +
				"                          <ol class=\"ol1\">" +
				"                          <li class=\"li2\"><span class=\"s3\">"+" In these Terms of Usage, the expression \"information\" and/or \"content\" shall include any service, product, source code, software module, software application, text, photograph, picture, design, illustration, map, sound track, video track, graphics, expression, creation, knowledge, or other information, entirely or partially, presented in this application and/or used for its planning/characterization and/or which are included in it and/or addressed to/from it, and that - in any type of communication and/or connection, whether with or without consideration, by you and/or any third party, as well as intellectual property rights, including but not limited to patents, trademarks, copyrights and moral rights, associated with any of the above.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+"Information on this Application may be inserted thereto by third parties such as information providers, services providers, sellers, Envoyers, other users and alike, which the Owners shall not be responsible of and you agree that in using the Application you may be exposed to inaccurate, offensive, indecent, or otherwise content that is objectionable to you. You also agree to waive, and hereby do waive, any legal or equitable rights or remedies you have or may have against the Owners with respect to any such Content.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+"The Owners reserve the right to choose whether and which contents shall appear and/or be advertised, or cease/continue to appear and/or be advertised on the Application, or shall appear/be advertised from time to time, all at their sole and absolute discretion and without prior notice or retroactive update.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+" The Owners may, from time to time, change, add, derogate, delete and update the Application contents and/or appearance and/or operational method and/or usage method and/or products and/or services included herein, without prior notice and at their sole discretion.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+" The Owners reserve the right to include in the Application contents which constitute their/others advertisements and/or any other commercial contents (hereinafter: \"<strong>advertisements</strong>\").</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+" Pictures, illustrations and simulations appearing in the Application on behalf of the Owners for explanation purposes are for illustration only, and do not oblige the Owners.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+" The advertisements or services offers appearing in the Application and/or sent to its users are at the advertisers'/ service-providers' complete and sole responsibility.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+" The Application contents may contain mistakes, including dates, prices, payment terms and more, and the Owners reserve the right to amend any such mistakes at all times without bearing any responsibility for the mistake and/or the amendments thereof.</span></li>" +
				"                          </ol>" +
				"                          <li class=\"li2\"><span class=\"s1\"><strong>"+"Contents Search in the Application</strong></span></li>" +
				"                         </ol>" +
				"                          <p class=\"p5\"><span class=\"s3\">"+" The Owners reserve the right to actuate access ways, search means and/or search engines in the Application, to allow access to certain contents in the Application or part hereof at the Owners' choice, as well as to change and/or cease to do so, at their sole discretion.</span></p>" +
				"<ol class=\"ol1\">" +
				"<li class=\"li2\"><span class=\"s1\"><strong>"+"Application Contents Availability</strong></span>" +

				"</li><ol class=\"ol1\"><li class=\"li2\"><span class=\"s3\">ion. Uploading and using contents which are contrary to the provisions of these Terms of Usage and/or any law is prohibited.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+"It is your right to approach the Owners according to the Contact Details hereunder and request the deletion of contents you uploaded to the Application, and the Owners shall make an effort to fulfill your request, however, they do not undertake to do so.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\"><strong>"+"The responsibility for any act or omission, which does not comply with the above or any law, applies to you alone.</strong></span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\"><strong>"+"You hereby agree the Owners reserve the right (but shall have no obligation) to decide whether Content complies with those Terms of Usage and may remove such Content and/or terminate your access for uploading Content which is in violation of these Terms of Usage at any time, without prior notice and at their sole discretion.</strong></span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+"By uploading or posting Content to or by the Application, you hereby grant (1) the Owners a worldwide, non-exclusive, royalty-free, transferable license (with right to sub-license) to use, reproduce, distribute, share, prepare derivative works of, display, make available to the public, broadcast and publically perform that Content, including without limitation for promoting and redistributing part or all of the Application (and derivative works thereof) in any media formats and through any media channels; (2) to each user of the Application, a worldwide, non-exclusive, royalty-free license to access your Content through the Application, and to use, reproduce, distribute, share, prepare derivative works of, display and perform such Content.</span></li>" +
				"                        <li class=\"li2\"><span class=\"s3\">"+"The Owners reserve the right to delete such contents. You hereby provide your explicit consent to same.</span></li>" +

				"                          <li class=\"li2\"><span class=\"s3\">"+" It is your right to approach the Owners and request the deletion of contents you uploaded to The Application, and the Owners shall make an effort to fulfill your request, however, they do not undertake to do so.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+"The responsibility for any act or omission, which does not comply with the above, applies to you alone.</span></li>" +
				"                          </ol>" +
				"                          <li class=\"li2\"><span class=\"s1\"><strong>"+"Links and Advertisements</strong></span></li>" +

				"                          </ol>" +
				"                          <p class=\"p6\"><span class=\"s3\">"+" The Application may publish to you and others any contents, advertisements, other applications and/or sources, which are not at the control and/or supervision of the Owners. Therefore, the liability for any inconvenience or damage of any kind caused by any offensive, immoral, illegal materials, or as a result of and/or by the above, does not and shall not apply to the Owners/Sellers and/or whoever on their behalf.</span></p>" +
				"                          <ol class=\"ol1\">" +
				"                          <li class=\"li2\"><span class=\"s1\"><strong>"+"Ownership Rights and Intellectual Property Rights</strong></span></li>" +
				"                          <ol class=\"ol1\">" +
				"                          <li class=\"li2\"><span class=\"s3\">"+" The intellectual property rights for the Application and any contents included herein are protected in Israel and abroad in virtue of Israel State laws and International Conventions.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+" The Owners respect the ownership rights and intellectual property rights of others, and so should you.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+" This application and its contents are the sole property of the Owners, and they are not your property, and they are not to be used but subject to these Terms of Usage.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+" Unless otherwise explicitly agreed upon in advance and in writing, the information and/or intellectual property rights of the Application should be regarded as the Owners alone and/or as permitted to use by the Owners or third parties, inclusive of copyrights, moral rights, trademarks, service rights, brand names, models, patents, creations, designs, inventions, trade secrets, technological information, functional information, professional information, commercial and business information, and any information and/or intellectual property right, whether registered or not (hereinafter: \"<strong>the intellectual property rights</strong>\").</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+" Third parties, having intellectual property rights in contents uploaded to the Application, without the Owners' knowledge of and/or consent to it, are requested to approach the Owners and/or whoever on their behalf and report them of the matter through the email in the Contacts Details hereunder.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+" The Owners reserve the right to enforce, change, amend, and prevent any use and/or upload to the Application and/or advertising of contents infringing their intellectual property rights and/or those of third parties, and to demand any compensation and/or indemnity from whoever may have placed and/or places the Owners in a position of possible infringement of their and/or others' rights.</span></li>" +
				"                          </ol>" +
				"                          <li class=\"li2\"><span class=\"s1\"><strong>"+"Usage of Application Contents</strong></span></li>" +
				"                          <ol class=\"ol1\">" +
				"                          <li class=\"li2\"><span class=\"s3\">"+" The Application and/or its contents are not to be used in an offensive manner towards an individual, his good name, privacy or rights. The Application and/or its contents are not to be used in any manner that is contradictory to these Terms of Usage and/or the provisions of any law, custom, or public regulation.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+" Any download and/or use of the Application and/or any of the contents included therein and/or taken therefrom, are for personal use only, and are not to be of any other use including business, marketing, massive or commercial use, unless permitted by the Owners, explicitly, in advance and in writing.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+" Without derogating from the generality of the above, none of the contents and/or intellectual property rights of the Owners and/or third parties are to be used without their consent, including but not limited to, by way of cutting, pasting, saving as file, duplicating, distributing, processing, deleting, adding, changing, selling, renting, lending, transferring, coping, rewriting, publicly presenting, publicly performing, creating a derivative work, or in any other way.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+" Whoever does so without the explicit permit of t=\"li2\"><span class=\"s3\">"+" Without derogating from the above, \"fair use\" of the creation, as interpreted by any law, is permitted for the purpose of self-learning, research, audit, review, journalistic report, extracting quotations, instruction and examination by an educational institute only. In any fair use, the contents and application writers must be given credit. The contents is not to be damaged, distorted or altered in any way, or used for any offensive action.</span></li>" +
				"                          </ol>" +
				"                          <li class=\"li2\"><span class=\"s1\"><strong>"+"Liability</strong></span></li>" +
				"                          <ol class=\"ol1\">" +
				"                          <li class=\"li2\"><span class=\"s3\">"+" <strong>The Application and its contents are presented and offered to use on \"As Is\" basis.</strong></span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\"><strong>"+" The Owners shall not bear any liability, contract and/or tort and/or other, for any use of the Application and/or its contents for any reason.</strong></span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\"><strong>"+" The Owners shall not bear any liability for contents submitted or uploaded by you in relation to their legality, reliability, credibility, accuracy, intactness, computerized files attached to them, and for any damage, loss, distress or consequences, directly or indirectly, to you and/or to any third party.</strong></span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\"><strong>"+" The Owners shall not bear any liability for any damage incurred due to the downloading of the Application and/or link/contents included therein, including the presentation or advertisement of contents in any other way. Furthermore, the complete and sole responsibility for any link, presentation, advertisement,<span class=\"Apple-converted-space\">&nbsp; </span>or other contents made by you, apply to you and you hereby undertake to indemnify the Owners for any related damage.</strong></span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\"><strong>"+" The Owners are not obligated to save any contents you uploaded to and/or downloaded from the Application, and the responsibility for saving contents in your own means, is independent of the Owners and/or the Application and/or whoever associated with them, and applies to you alone. Saving such contents is subjected to the provisions of any law and these Terms of Usage.</strong></span></li>" +
				"                          </ol>" +
				"                          <li class=\"li2\"><span class=\"s1\"><strong>"+"Indemnity</strong></span></li>" +
				"                          </ol>" +
				"                          <p class=\"p6\"><span class=\"s3\">"+" You hereby undertake to indemnify and compensate the Owners and/or whoever on their behalf, for any deed and/or omission causing the Owners direct or indirect damage, loss, loss of profit, payment or expense, whether due to the breaching of these Terms of Usage, whether due to the breaching of the provisions of any law, and whether due to any third party pretense or claim.</span></p>" +
				"                          <ol class=\"ol1\">" +
				"                          <li class=\"li2\"><span class=\"s1\"><strong>"+"Jurisdiction</strong></span></li>" +
				"                          </ol>" +
				"                          <p class=\"p6\"><span class=\"s3\">"+" The laws of Israel State shall solely apply to the provisions of these Terms of Usage and their interpretation, and the place of arbitration and jurisdiction shall be that of the authorized court of Tel-Aviv district or the central district only.</span></p>" +
				"                          <ol class=\"ol1\">" +
				"                          <li class=\"li2\"><span class=\"s1\"><strong>"+"Changes to the Terms of Usage</strong></span></li>" +
				"                          </ol>" +
				"                          <p class=\"p6\"><span class=\"s3\">"+" From time to time, these Terms of Usage may be applied with changes, updates, additions, deletions, at the absolute and sole discretion of the Owners, of which an announcement shall be advertised. If you are interested to continue and make use of this application, you shall be regarded as agreeing to the amended terms, unless they contradict the provisions of the law.</span></p>" +
				"                          <ol class=\"ol1\">" +
				"                          <li class=\"li2\"><span class=\"s1\"><strong>"+"Contact Us</strong></span></li>" +
				"                          </ol>" +
				"                          <p class=\"p6\"><span class=\"s3\">"+" We shall make all efforts to handle, as soon as possible, applications relevant to us. The said applications should be submitted according to the following details:</span></p>" +
				"                          <p class=\"p6\"><span class=\"s3\">"+" Name: Tom Baker</span></p>" +
				"<p class=\"p6\"><span class=\"s3\">"+" Address: 12 Sample Street Sampletown</span></p>" +
				"<p class=\"p6\"><span class=\"s3\">"+" Telephone: 000 00 0000000</span></p>" +

				"                          <p class=\"p6\"><span class=\"s3\">"+" Fax:</span></p>" +
				"                          <p class=\"p7\"><span class=\"s3\">"+" EMAIL: tom@mail.example</span></p>" +
				"                          <p class=\"p8\"><span class=\"s1\"><strong>"+"Privacy Policy for Add-it&nbsp;Application</strong></span></p>" +
				"                          <ol class=\"ol1\">" +
				"                          <li class=\"li2\"><span class=\"s1\"><strong>"+"General</strong></span></li>" +
				"                          <ol class=\"ol1\">" +
				"                          <li class=\"li2\"><span class=\"s3\">"+" This Privacy Policy is an integral part of the Terms of Usage for Add-it&nbsp;Application (hereinafter: \"<strong>The Application</strong>\").</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+"The aim of the Privacy Policy is to update you about how your data is collected, used and shared.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+" The laws of Israel State shall solely apply to the provisions of this Privacy Policy and their interpretation, and the place of arbitration and jurisdiction shall be that of the authorized court of Tel-Aviv district or the central district only.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+" From time to time, Privacy Policy may be applied with changes, updates, additions, deletions, at the absolute and sole discretion of the Owners, of which an announcement shall be advertised. If you are interested to continue and make use of the Application, you shall be regarded as agreeing to the amended terms, unless they contradict the provisions of the law.</span></li>" +
				"                          </ol>" +
				"                          <li class=\"li2\"><span class=\"s1\"><strong>"+"Our Privacy Policy</strong></span></li>" +
				"                          <ol class=\"ol1\">" +
				"                          <li class=\"li2\"><span class=\"s3\">"+"We reserve the right to allow accessing to the Application by registration process either by the Application means or through third parties such as Facebook or others. </span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+"When ordering or registering on our Application, as appropriate, you may be asked to enter your name, email address, mailing address, credit card information or other details to help you with your experience.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+"We collect information from you when you register on our Application or enter information on our Application.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+"We may use the information we collect from you when you register, make a purchase, sign up for our newsletter, respond to a survey or marketing communication, or use certain other Application features in the following ways:</span></li>" +
				"                          <ol class=\"ol1\">" +
				"                          <li class=\"li2\"><span class=\"s3\">"+"To personalize user's experience and to allow us to deliver the type of content and product offerings in which you are most interested.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+"To quickly process your transactions.</span></li>" +
				"                          </ol>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+"Our Application is scanned on a regular basis for security holes and known vulnerabilities in order to make your usage of our Application as safe as possible.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+"We use regular Malware Scanning.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+"Your personal information is contained behind secured networks and is only accessible by a limited number of persons who have special access rights to such systems, and are required to keep the information confidential. In addition, all sensitive/credit information you supply is encrypted via Secure Socket Layer (SSL) technology.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+"We implement a variety of security measures when users enter, submit, or access their information to maintain the safety of your personal information.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+"All transactions are processed through a gateway provider and are not stored or processed on our servers.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+"You can choose to turn off all cookies. You may do this through the settings of the Application. Each browser is a little different, so look at your browser's Help menu to learn the correct way to modify your cookies.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+"If you disable cookies off, some features will be disabled that make your Application experience more efficient and some of our services will not function properly.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+"We do not sell, trade, or otherwise transfer to outside parties your personally identifiable information.</span></li><li class=\"li2\"><span class=\"s3\">"+"We may enable advertisement on our Application. </span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+"We do not track, plant cookies, or use advertising when a Do Not Track (DNT) browser mechanism is in place.</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+"It's also important to note that we do not allow third party behavioral tracking</span></li>" +
				"                          <li class=\"li2\"><span class=\"s3\">"+"We do not specifically market to children under 13.</span></li><li class=\"li2\"><span class=\"s3\">"+"If at any time you would like to unsubscribe from receiving future emails, you can email us and we will promptly remove you from&nbsp;correspondence.</span></li>" +
				"                          </ol>" +
				"                          <li class=\"li2\"><span class=\"s1\"><strong>"+"Contact Us</strong></span></li>" +
				"                          </ol>" +
				"                          <p class=\"p6\"><span class=\"s3\">"+" We shall make all efforts to handle, as soon as possible, applications relevant to us. The said applications should be submitted according to the following details:</span></p>" +
				"                           <p class=\"p6\"><span class=\"s3\">"+" Name: Tom Baker</span></p>" +
				"                          <p class=\"p6\"><span class=\"s3\">"+" Address: 12 Sample Street Sampletown</span></p>" +
				"                          <p class=\"p6\"><span class=\"s3\">"+" Telephone: 000 00 0000000</span></p><p class=\"p6\"><span class=\"s3\">"+" Fax:</span></p><p class=\"p7\"><span class=\"s3\">"+" EMAIL: tom@mail.example</span></p>";
				
		// loadDataWithBaseURL takes the markup as it is, so characters such as # and %, which
		// loadData would need percent-encoded, need no escaping here. The content type is
		// text/html in UTF-8, and the null last argument gives no history URL. The page is rebuilt
		// from the string on every onCreate. No WebView settings are changed, so the defaults
		// apply, and JavaScript stays off.
		webViewterms.loadDataWithBaseURL("", htmlString, "text/html", "UTF-8", null);

		
		

	}
}
