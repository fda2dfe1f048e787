/*
 * Robolectric tests that drive ShuvoRegistrationActivity through its login, registration and
 * forgot-password panels by typing into fields and clicking views. Each test checks the toasts,
 * bottom sheets, started intents and database records that result. Before start(), seed data is
 * written straight into the FirebaseAuth and FirebaseDatabase singletons, and reset.mail.url
 * points the activity at a local HTTP server. Work posted to the main looper, including the
 * database's callbacks, runs only when idle() is called, so every UI helper idles after acting.
 * Replies from other threads are waited for with await.
 */
package com.galmero;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.ConnectivityManager;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;


import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShuvoRegistrationActivityTest {

	private ShuvoRegistrationActivity activity;

	/**
	 * Grants READ_EXTERNAL_STORAGE before every test; only the first test takes it back, to check
	 * the request made when it is missing.
	 */
	@Before
	public void grantStorage() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	// ---- start ----

	@Test
	public void startAsksForStorageThenShowsStyledLoginPanel() {
		// With the permission denied, setup() must request it with code 1000; the denial is then
		// delivered by hand and the login panel is still expected.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		activity = Robolectric.buildActivity(ShuvoRegistrationActivity.class).setup().get();
		assertEquals(1000, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		activity.onRequestPermissionsResult(1000, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
		idle();
		assertPanel(R.id.LoginBG);
		// L4 is expected to stay hidden until a reset code has been sent and Ok pressed, as
		// mailedCodeGivesThePasswordBack checks.
		assertEquals(View.GONE, view(R.id.L4).getVisibility());
		assertEquals("fonts/xerox6.ttf", font(R.id.Tv9));
		assertEquals("fonts/xerox5.ttf", font(R.id.LoginNumber));
		assertTrue(view(R.id.L2).getBackground() instanceof GradientDrawable);
		assertTrue(view(R.id.Login).getBackground() instanceof RippleDrawable);
		// The first filter of each field must be a LengthFilter: 11 for the mobile number and 1
		// for a code box, which is why "98" typed into Code1 later keeps only "9".
		assertEquals(11, ((InputFilter.LengthFilter) text(R.id.LoginNumber).getFilters()[0]).getMax());
		assertEquals(1, ((InputFilter.LengthFilter) text(R.id.Code3).getFilters()[0]).getMax());
	}

	// ---- panels ----

	@Test
	public void panelsMoveAndClearTheFieldsLeft() {
		// Expected moves: Tv13 and Back2 go from login to registration, Back1 returns to login,
		// Forgot opens the forgot panel and Back3 leaves it for registration. Back presses go
		// forgot, registration, login, then finish. Each move must empty the fields of the panel
		// left behind.
		start();
		type(R.id.LoginNumber, "01700000000");
		click(R.id.Tv13);
		assertPanel(R.id.RegisterBG);
		assertEquals("", text(R.id.LoginNumber).getText().toString());
		type(R.id.Firstname, "Rina");
		click(R.id.Back1);
		assertPanel(R.id.LoginBG);
		assertEquals("", text(R.id.Firstname).getText().toString());
		click(R.id.Back2);
		assertPanel(R.id.RegisterBG);
		click(R.id.Forgot);
		assertPanel(R.id.ForgotBG);
		// L3 must be visible on entering the forgot panel; it is hidden only once the code row L4
		// is shown.
		assertEquals(View.VISIBLE, view(R.id.L3).getVisibility());
		type(R.id.ForgotNumber, "01700000000");
		click(R.id.Back3);
		assertPanel(R.id.RegisterBG);
		assertEquals("", text(R.id.ForgotNumber).getText().toString());
		click(R.id.Forgot);
		activity.onBackPressed();
		assertPanel(R.id.RegisterBG);
		type(R.id.Email, "x@y.com");
		activity.onBackPressed();
		assertPanel(R.id.LoginBG);
		assertEquals("", text(R.id.Email).getText().toString());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	// ---- register ----

	@Test
	public void registerWithoutReferCodeWritesTheUserAndOpensHome() {
		start();
		fillRegistration("Rina", "Das", "rina@mail.com", "01711111111", "secret1", "");
		click(R.id.Register);
		// Register must not write yet but open a bottom sheet that echoes the number for
		// confirmation.
		assertEquals("Number : 01711111111", ((TextView) sheet().findViewById(R.id.Number1)).getText().toString());
		confirm();
		awaitHome("Sending To Home Page");
		// Expected record: Name is first and last name joined by one space, Balance is the string
		// "0", Refer Code is ten capitals or digits, and FcmID is the instance ID token.
		HashMap<String, Object> user = user("01711111111");
		assertEquals("Rina Das", user.get("Name"));
		assertEquals("0", user.get("Balance"));
		assertTrue(user.get("Refer Code").toString().matches("[A-Z0-9]{10}"));
		assertEquals(token(), user.get("FcmID"));
	}

	@Test
	public void referCodeCreditsBothBonusesFromTheAdminTable() {
		// Bonus 1 (10) is expected for the new user and Bonus 2 (25.5) for the referrer, whose
		// balance changes from 5 to 50 between Register and confirm. The credit must therefore use
		// the value read at confirm: 50 + 25.5 = 75.5, not 30.5.
		admin("Refer Bonus 1", "10");
		admin("Refer Bonus 2", "25.5");
		users("01722222222", record("Ali", "ali@mail.com", "pass22", "ABCDE12345", "5"));
		start();
		// The code is typed in lower case yet must still match the stored ABCDE12345.
		fillRegistration("Sumi", "Roy", "sumi@mail.com", "01733333333", "secret3", "abcde12345");
		click(R.id.Register);
		users("01722222222", record("Ali", "ali@mail.com", "pass22", "ABCDE12345", "50"));
		confirm();
		awaitHome("Sending To Home Page");
		assertEquals("10", user("01733333333").get("Balance"));
		assertEquals("75.5", user("01722222222").get("Balance"));
	}

	@Test
	public void registerRefusesEachBadFieldInTheCodesOrder() {
		users("01744444444", record("Taken", "taken@mail.com", "pass44", "TAKEN00000", "0"));
		start();
		// Each row holds the six fields and the toast expected. Rows add one valid field at a
		// time, so a check is reached only when every earlier check passes, e.g. "0171" has 4
		// digits, not 11, and "12345" is one character short of 6.
		String[][] steps = {
			{"", "", "", "", "", "", "Enter Your First Name"},
			{"A", "", "", "", "", "", "Enter Your Last Name"},
			{"A", "B", "", "", "", "", "Enter Your Email Address"},
			{"A", "B", "not-an-email", "", "", "", "Enter a Valid Email Address"},
			{"A", "B", "a@b.com", "", "", "", "Enter Your Mobile Number"},
			{"A", "B", "a@b.com", "0171", "", "", "Invalid Mobile Number (11 digits required)"},
			{"A", "B", "a@b.com", "01755555555", "", "", "Enter Your Password"},
			{"A", "B", "a@b.com", "01755555555", "12345", "", "Password must be at least 6 characters"},
			{"A", "B", "taken@mail.com", "01755555555", "123456", "", "Email Address Is Already Registered"},
			{"A", "B", "a@b.com", "01755555555", "123456", "NOSUCHCODE", "Invalid Refer Code"},
		};
		for (String[] step : steps) {
			// Clearing the last dialog lets the null check prove that this attempt opened no
			// sheet.
			ShadowDialog.reset();
			fillRegistration(step[0], step[1], step[2], step[3], step[4], step[5]);
			click(R.id.Register);
			assertEquals(step[6], toast());
			assertNull(ShadowDialog.getLatestDialog());
		}
	}

	@Test
	public void registeredNumberIsRefused() {
		FirebaseAuth.getInstance().createUserWithEmailAndPassword("01766666666@gmail.com", "first1");
		start();
		fillRegistration("Mou", "Sen", "mou@mail.com", "01766666666", "second", "");
		click(R.id.Register);
		confirm();
		await(() -> "Mobile Number Is Already Registered".equals(toast()));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void noConnectionStopsTheRegistrationAndCloseDismisses() {
		start();
		// With no active network, confirming must stop at the "No Internet Connection" toast, and
		// Close must still dismiss the sheet.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		fillRegistration("Nila", "Kar", "nila@mail.com", "01777777777", "secret7", "");
		click(R.id.Register);
		// The sheet is kept before confirm so Close is clicked on it even if a later dialog
		// becomes the latest.
		Dialog sheet = sheet();
		confirm();
		assertEquals("No Internet Connection", toast());
		sheet.findViewById(R.id.Close).performClick();
		idle();
		assertFalse(sheet.isShowing());
	}

	// ---- log in ----

	@Test
	public void loginWritesTheTokenAndOpensHome() {
		// The login number doubles as the account address <number>@gmail.com, and the sheet must
		// show it under Email1 as "Email : 01788888888".
		FirebaseAuth.getInstance().createUserWithEmailAndPassword("01788888888@gmail.com", "pass88");
		users("01788888888", record("Joy", "joy@mail.com", "pass88", "JOY0000000", "0"));
		start();
		type(R.id.LoginNumber, "01788888888");
		type(R.id.LoginPassword, "pass88");
		click(R.id.Login);
		assertEquals("Email : 01788888888", ((TextView) sheet().findViewById(R.id.Email1)).getText().toString());
		confirm();
		awaitHome("Sending To Home Page");
		assertEquals(token(), user("01788888888").get("FcmID"));
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPasswords() {
		FirebaseAuth.getInstance().createUserWithEmailAndPassword("01799999999@gmail.com", "pass99");
		start();
		click(R.id.Login);
		assertEquals("Enter Your Mobile Number", toast());
		type(R.id.LoginNumber, "01799999999");
		click(R.id.Login);
		assertEquals("Enter Your Password", toast());
		// A wrong password makes FirebaseAuth fail with INVALID_LOGIN_CREDENTIALS, which the
		// activity is expected to show as "No User Found".
		type(R.id.LoginPassword, "wrong99");
		click(R.id.Login);
		confirm();
		await(() -> "No User Found".equals(toast()));
		assertNull(shadowOf(activity).getNextStartedActivity());
		// "0179 999999" holds a space, so its address cannot pass FirebaseAuth's [^\s@]+@[^\s@]+
		// check, and that message must reach the toast verbatim.
		type(R.id.LoginNumber, "0179 999999");
		click(R.id.Login);
		confirm();
		await(() -> "The email address is badly formatted.".equals(toast()));
		// Without a network, login must stop at the toast and leave the latest dialog closed; the
		// password typed earlier is still in its field.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(R.id.Login);
		confirm();
		assertEquals("No Internet Connection", toast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	// ---- reset code ----

	@Test
	public void mailedCodeGivesThePasswordBack() throws Exception {
		users("01811111111", record("Lipi", "lipi@mail.com", "lipi-pass", "LIPI000000", "0"));
		// The mailbox file receives what resetmail.ResetMailServer, started on a free port,
		// records for each reset request.
		Path mailbox = Files.createTempFile("mailbox", ".txt");
		HttpServer server = mailServer(mailbox);
		try {
			start();
			sendResetCode("01811111111");
			assertTrue(((TextView) sheet().findViewById(R.id.Message2)).getText().toString().endsWith("lipi@mail.com"));
			Matcher mail = Pattern.compile("to=lipi@mail.com app=Galmero code=(\\d{4})").matcher(Files.readString(mailbox));
			assertTrue(mail.find());
			sheet().findViewById(R.id.Ok).performClick();
			assertEquals(View.VISIBLE, view(R.id.L4).getVisibility());
			assertEquals(View.GONE, view(R.id.L3).getVisibility());
			// Clearing the dialogs lets the await below see only the sheet that the code check
			// opens.
			ShadowDialog.reset();
			int[] boxes = {R.id.Code1, R.id.Code2, R.id.Code3, R.id.Code4};
			for (int i = 0; i < 4; i++) {
				type(boxes[i], mail.group(1).substring(i, i + 1));
			}
			await(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
			// A matching code must open a sheet that ends with the stored password; Ok must copy
			// it to the clipboard and return to registration.
			assertTrue(((TextView) sheet().findViewById(R.id.Message2)).getText().toString().endsWith("lipi-pass"));
			sheet().findViewById(R.id.Ok).performClick();
			idle();
			ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			assertEquals("lipi-pass", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
			assertPanel(R.id.RegisterBG);
		}
		finally {
			server.stop(0);
		}
	}

	@Test
	public void codeBoxesMoveFocusAndRefuseAWrongCode() throws Exception {
		users("01822222222", record("Moni", "moni@mail.com", "moni-pass", "MONI000000", "0"));
		HttpServer server = mailServer(Files.createTempFile("mailbox", ".txt"));
		try {
			start();
			sendResetCode("01822222222");
			// Cancel on the first sheet must return to registration, so a second code is requested
			// before the boxes are tried.
			sheet().findViewById(R.id.Cancel).performClick();
			assertPanel(R.id.RegisterBG);
			sendResetCode("01822222222");
			sheet().findViewById(R.id.Ok).performClick();
			// The length-1 filter keeps only "9", and a filled box must move focus on, while
			// emptying Code2 must move it back to Code1.
			type(R.id.Code1, "98");
			assertEquals("9", text(R.id.Code1).getText().toString());
			assertTrue(view(R.id.Code2).isFocused());
			type(R.id.Code2, "");
			assertTrue(view(R.id.Code1).isFocused());
			// Whatever the four-digit code is, "9xxx" never matches it, so the OTP refusal must
			// appear.
			for (int box : new int[] {R.id.Code2, R.id.Code3, R.id.Code4}) {
				type(box, "x");
			}
			await(() -> "Please Enter Valid OTP".equals(toast()));
		}
		finally {
			server.stop(0);
		}
	}

	@Test
	public void forgotRefusesEmptyAndUnknownNumbersAndFailedRequests() throws Exception {
		start();
		click(R.id.Forgot);
		click(R.id.Send);
		assertEquals("Enter Your Phone Number", toast());
		// A number with no record must give "No User Found" after the lookup.
		type(R.id.ForgotNumber, "01899999999");
		click(R.id.Send);
		await(() -> "No User Found".equals(toast()));
		users("01899999998", record("Tara", "tara@mail.com", "tara-pass", "TARA000000", "0"));
		// This server answers every mail request with status 500 and no body (length -1), bound to
		// loopback on a free port.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/exec", exchange -> {
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		server.start();
		pointAppAt(server);
		try {
			type(R.id.ForgotNumber, "01899999998");
			click(R.id.Send);
			// The await relies on the earlier toast being "No User Found": any new toast passes,
			// and no dialog may be left showing.
			await(() -> !"No User Found".equals(toast()));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
		finally {
			server.stop(0);
		}
	}

	// ---- e-mail chooser ----

	@Test
	public void emailFocusOpensTheAccountChooser() {
		start();
		click(R.id.Tv13);
		view(R.id.Email).requestFocus();
		idle();
		// Focusing Email on the registration panel must start an activity for result with code 94;
		// the account name returned in the authAccount extra must fill the field.
		org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(94, chooser.requestCode);
		shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("authAccount", "picked@mail.com"));
		assertEquals("picked@mail.com", text(R.id.Email).getText().toString());
	}

	// ---- video link and admin settings ----

	@Test
	public void videoLinkFollowsTheAdminTable() {
		admin("Registration Video", "https://video.example/registration");
		start();
		click(R.id.Tv13);
		click(R.id.Tv7);
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("https://video.example/registration", viewer.getDataString());
		// After the link becomes http and idle() delivers the change, Tv7 must start nothing, so
		// only https links are expected to open.
		admin("Registration Video", "http://video.example/plain");
		idle();
		click(R.id.Tv7);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	// ---- users list ----

	@Test
	public void usersListFollowsAddedAndRemovedUsers() {
		start();
		// The record is added after start, so the activity learns of the taken e-mail only through
		// its child listener.
		users("01833333333", record("Late", "late@mail.com", "pass33", "LATE000000", "0"));
		fillRegistration("A", "B", "late@mail.com", "01844444444", "123456", "");
		click(R.id.Register);
		assertEquals("Email Address Is Already Registered", toast());
		// A null record deletes the user, and that removal must reach the activity too, letting
		// the same form open the confirm sheet.
		users("01833333333", null);
		click(R.id.Register);
		assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
	}

	// ---- public helpers ----

	@Test
	public void publicHelpersAnswerThroughTheFramework() {
		start();
		// The third argument picks the icon: "Success" shows success1 and "Error" shows error1.
		activity._CustomToast("Done", "It worked", "Success");
		assertEquals("It worked", toast());
		assertEquals(R.drawable.success1, shadowOf(((android.widget.ImageView) ShadowToast.getLatestToast().getView().findViewById(R.id.image_logo)).getDrawable()).getCreatedFromResId());
		activity._CustomToast("Oops", "It failed", "Error");
		assertEquals(R.drawable.error1, shadowOf(((android.widget.ImageView) ShadowToast.getLatestToast().getView().findViewById(R.id.image_logo)).getDrawable()).getCreatedFromResId());
		activity.showMessage("plain");
		assertEquals("plain", ShadowToast.getTextOfLatestToast());
		// Fifty draws from 3 to 5 must all stay inside that inclusive range.
		for (int i = 0; i < 50; i++) {
			int random = activity.getRandom(3, 5);
			assertTrue(random >= 3 && random <= 5);
		}
		float density = activity.getResources().getDisplayMetrics().density;
		// getDip must scale by display density, so 10 gives 10 × density pixels.
		assertEquals(10 * density, activity.getDip(10), 0.001);
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, activity.getDisplayWidthPixels());
		assertEquals(activity.getResources().getDisplayMetrics().heightPixels, activity.getDisplayHeightPixels());
		int[] location = new int[2];
		view(R.id.Login).getLocationInWindow(location);
		assertEquals(location[0], activity.getLocationX(view(R.id.Login)));
		assertEquals(location[1], activity.getLocationY(view(R.id.Login)));
		ListView list = new ListView(activity);
		list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_multiple_choice, new String[] {"a", "b", "c"}));
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// Rows 0 and 2 are checked and row 0 unchecked again, so only position 2 remains, returned
		// as a list of doubles: [2.0].
		list.setItemChecked(0, true);
		list.setItemChecked(2, true);
		list.setItemChecked(0, false);
		assertEquals(Arrays.asList(2.0), activity.getCheckedItemPositionsToArray(list));
	}

	// ---- helpers ----

	private void start() {
		activity = Robolectric.buildActivity(ShuvoRegistrationActivity.class).setup().get();
		idle();
	}

	/**
	 * Runs every task queued on the main looper, including the FirebaseDatabase callbacks posted
	 * there, at a point the test chooses.
	 */
	private static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * Polls every 25 ms, idling the main looper between polls so replies from other threads get
	 * delivered, and fails with "timed out" after 15 s. A condition that is already true returns
	 * at once without idling.
	 */
	private void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(25);
			}
			catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			idle();
		}
	}

	private void awaitHome(String message) {
		// peek leaves the intent queued, so the next line can take it and check that it targets
		// ShuvoHomeActivity.
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(ShuvoHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(message, toast());
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private TextView text(int id) {
		return activity.findViewById(id);
	}

	/**
	 * setText runs the field's text watchers, so this triggers the same reactions as typing.
	 */
	private void type(int id, String value) {
		text(id).setText(value);
		idle();
	}

	private void click(int id) {
		view(id).performClick();
		idle();
	}

	/**
	 * Exactly the given panel must be VISIBLE and the other two GONE; INVISIBLE fails as well.
	 */
	private void assertPanel(int id) {
		for (int panel : new int[] {R.id.LoginBG, R.id.RegisterBG, R.id.ForgotBG}) {
			assertEquals(panel == id ? View.VISIBLE : View.GONE, view(panel).getVisibility());
		}
	}

	/**
	 * Returns the family name Robolectric recorded for the typeface, which the tests expect to be
	 * the font's asset path.
	 */
	private String font(int id) {
		Typeface typeface = text(id).getTypeface();
		return ((ShadowLegacyTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
	}

	/**
	 * Reads the custom layout's R.id.content text rather than the toast's plain text; returns null
	 * when no toast has been shown.
	 */
	private static String toast() {
		return ShadowToast.getLatestToast() == null ? null
			: ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.content)).getText().toString();
	}

	private static Dialog sheet() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof BottomSheetDialog);
		return dialog;
	}

	/** Confirm on the sheet, past its guard against a second click within 1.5 s of the clock's start. */
	private static void confirm() {
		// Advancing the clock also runs any delayed main-looper tasks that fall due in those 2 s.
		shadowOf(getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		sheet().findViewById(R.id.Confirm).performClick();
		idle();
	}

	private void fillRegistration(String first, String last, String email, String number, String password, String promo) {
		// Tv13 is clicked before typing, so any clearing done by the panel switch happens before
		// the values are set.
		click(R.id.Tv13);
		type(R.id.Firstname, first);
		type(R.id.Lastname, last);
		type(R.id.Email, email);
		type(R.id.Number, number);
		type(R.id.Password, password);
		type(R.id.Promocode, promo);
	}

	/** The reset-mail stand-in on a free port, with the app pointed at it. */
	private static HttpServer mailServer(Path mailbox) throws Exception {
		return pointAppAt(resetmail.ResetMailServer.start(0, mailbox));
	}

	private static HttpServer pointAppAt(HttpServer server) {
		// The activity is expected to send reset mail to the URL in this property, built from the
		// server's port and ending in /exec.
		System.setProperty("reset.mail.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/exec");
		return server;
	}

	private void sendResetCode(String number) {
		click(R.id.Forgot);
		type(R.id.ForgotNumber, number);
		// The reset comes after typing, so the await below only accepts a sheet opened by this
		// Send.
		ShadowDialog.reset();
		click(R.id.Send);
		await(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
	}

	/**
	 * Every value is a String, the same type as the balances compared in the tests.
	 */
	private static HashMap<String, Object> record(String name, String email, String password, String referCode, String balance) {
		HashMap<String, Object> user = new HashMap<>();
		user.put("Name", name);
		user.put("Email", email);
		user.put("Password", password);
		user.put("Refer Code", referCode);
		user.put("Balance", balance);
		return user;
	}

	/**
	 * The number is stored both as the key and inside the record. A null record deletes the key,
	 * since updateChildren drops null values. The path keeps its surrounding spaces.
	 */
	private static void users(String number, HashMap<String, Object> record) {
		HashMap<String, Object> child = new HashMap<>();
		if (record != null) {
			record.put("Number", number);
		}
		child.put(number, record);
		FirebaseDatabase.getInstance().getReference(" Orin_Users ").updateChildren(child);
		idle();
	}

	/**
	 * This does not idle, so listeners hear of the change at the next idle, e.g. in start() or the
	 * explicit idle() in videoLinkFollowsTheAdminTable.
	 */
	private static void admin(String key, String value) {
		HashMap<String, Object> setting = new HashMap<>();
		setting.put(key, value);
		FirebaseDatabase.getInstance().getReference(" Orin_Admin ").child("Orin_Admin").updateChildren(setting);
	}

	private static HashMap<String, Object> user(String number) {
		final HashMap<String, Object> user = new HashMap<>();
		FirebaseDatabase.getInstance().getReference(" Orin_Users ").child(number).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot snapshot) {
				user.putAll(snapshot.getValue(new GenericTypeIndicator<HashMap<String, Object>>() {}));
			}

			@Override
			public void onCancelled(DatabaseError error) {
			}
		});
		// The single-value callback is posted to the main looper, so the map is filled only by
		// this idle.
		idle();
		return user;
	}

	private static String token() {
		final String[] token = new String[1];
		FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> token[0] = task.getResult().getToken());
		// The listener must have run by the end of this idle; otherwise null is returned.
		idle();
		return token[0];
	}
}
