/*
 * Drives a one-screen account flow with three panels (login, registration and password recovery)
 * that are switched by visibility inside the root layout BG, each switch animated by
 * _TransitionManager. Firebase Auth creates and signs in accounts using the mobile number plus
 * "@gmail.com" as the auth email, and each profile is written to the Realtime Database under a
 * child keyed by that number. Two child listeners keep shared state current: the users node is
 * mirrored into AllUsers, which the duplicate-email, referral and recovery lookups all search, and
 * the admin node supplies the bonus amounts and the video link. Recovery sends a GET request for
 * an OTP, compares the four code boxes with the reply and then shows the stored password. Delays
 * and navigation go through one Timer whose tasks post back to the UI thread. initializeLogic runs
 * after any storage permission prompt and styles the panels and fetches the FCM token.
 */
package com.galmero;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Patterns;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ShuvoRegistrationActivity extends AppCompatActivity {
	
	/**
	 * Single Timer shared by every delayed step (loader dismissals, error toasts, navigation). Its
	 * tasks run on the timer's background thread, which is why each one wraps its work in
	 * runOnUiThread. onDestroy cancels it, dropping anything still pending.
	 */
	private Timer _timer = new Timer();
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	/**
	 * Set by the referral search in the Register handler and read right after it in the same click
	 * to decide whether the promo code was accepted.
	 */
	private boolean referFound = false;
	private HashMap<String, Object> Data = new HashMap<>();
	private String TotalRefer = "";
	/**
	 * Text flag "True" or "False" set during registration; the create-user callback compares it by
	 * string to choose the new balance and whether to credit the referrer.
	 */
	private String Refer = "";
	/**
	 * Number of the user whose Refer Code matched the promo code. The create-user callback uses it
	 * as the child key whose Balance receives Bonus2.
	 */
	private String ReferNumber = "";
	private String UpperCase = "";
	private String Numbers = "";
	/**
	 * Alphabet for generated refer codes: the 26 upper-case letters followed by the 10 digits, 36
	 * characters in all, filled in by initializeLogic.
	 */
	private String All = "";
	/**
	 * Running index used by _CharacterChoice to slice one character at a time; kept as a double,
	 * so it is cast to int at each use.
	 */
	private double Pos = 0;
	/**
	 * Scratch map that collects the fields for one updateChildren write to a user record; rebuilt
	 * before each write.
	 */
	private HashMap<String, Object> SHUVO_USERS = new HashMap<>();
	/**
	 * Ten-character code made by _ReferCodeGenerator and saved as the new user's "Refer Code",
	 * which other users can later enter as a promo code.
	 */
	private String UserReferCode = "";
	/**
	 * FCM token filled in asynchronously by _FcmDeviceID. Until that callback succeeds it stays
	 * empty, and any registration or login in the meantime writes the empty string.
	 */
	private String FcmID = "";
	private HashMap<String, Object> userMap = new HashMap<>();
	/**
	 * Email, Name and Pass hold the matched user's record fields during recovery; the OTP response
	 * dialog and the success dialog read them later.
	 */
	private String EmailAddress = "";
	private String APP_NAME = "";
	private String Name = "";
	/**
	 * Parsed JSON reply of the reset-mail request; its "otp" entry is what the four code boxes are
	 * checked against.
	 */
	private HashMap<String, Object> OTP = new HashMap<>();
	private boolean userFound = false;
	private String Num = "";
	/**
	 * Four-character code assembled from Code1 to Code4 when all are filled, for example boxes 4,
	 * 7, 1, 9 give "4719".
	 */
	private String Code = "";
	private String Pass = "";
	private String Video = "";
	/**
	 * Bonus amounts from the admin node: Bonus1 becomes a referred user's starting Balance and
	 * Bonus2 is added to the referrer's Balance. Both must parse as decimals for the BigDecimal
	 * transaction.
	 */
	private String Bonus1 = "";
	private String Bonus2 = "";
	/**
	 * Local copy of every user record, rebuilt wholesale by the users child listener; it is empty
	 * until the first full read completes, so lookups made earlier find nothing.
	 */
	private ArrayList<HashMap<String, Object>> AllUsers = new ArrayList<>();
	/**
	 * Single-character strings produced by _CharacterChoice; _ReferCodeGenerator picks from it by
	 * random index.
	 */
	private ArrayList<String> Choice = new ArrayList<>();
	
	private SharedPreferences SHUVO_ANIMATION;
	private FirebaseAuth Auth;
	private RequestNetwork Forget;
	/**
	 * One Intent reused for every move to ShuvoHomeActivity; setClass is applied again before each
	 * start.
	 */
	private Intent SHUVO_NEW_XML = new Intent();
	/**
	 * Holds only the most recently scheduled task; each new schedule overwrites it, so it is not a
	 * handle to earlier pending tasks.
	 */
	private TimerTask SHUVO_TIMER;
	/**
	 * The database path string is used exactly as written, including its leading and trailing
	 * spaces, so any other code reading these records must use the same string.
	 */
	private DatabaseReference Shuvo_Users = _firebase.getReference(" Orin_Users ");
	private ChildEventListener _Shuvo_Users_child_listener;
	private DatabaseReference Shuvo_Admin = _firebase.getReference(" Orin_Admin ");
	private ChildEventListener _Shuvo_Admin_child_listener;
	/**
	 * Reused ACTION_VIEW intent for opening the admin-supplied registration video link.
	 */
	private Intent SHUVO_LINKS = new Intent();
	private OnCompleteListener InstanceId_onCompleteListener;
	private RequestNetwork.RequestListener _Forget_request_listener;
	
	private LinearLayout BG;
	private LinearLayout RegisterBG;
	private LinearLayout ForgotBG;
	private LinearLayout LoginBG;
	private LinearLayout Bg1;
	private LinearLayout Bg2;
	private LinearLayout L1;
	private LinearLayout Bg4;
	private ImageView Back1;
	private TextView Tv1;
	private TextView Tv2;
	private TextView Tv3;
	private LinearLayout Bg3;
	private TextInputLayout EmailBox;
	private TextInputLayout PhoneBox;
	private TextInputLayout PasswordBox;
	private TextInputLayout PromoBox;
	private LinearLayout Register;
	private LinearLayout Forgot;
	private TextInputLayout FirstBox;
	private TextInputLayout LastBox;
	private TextInputEditText Firstname;
	private TextInputEditText Lastname;
	private TextInputEditText Email;
	private TextInputEditText Number;
	private TextInputEditText Password;
	private TextInputEditText Promocode;
	private TextView Tv4;
	private TextView Tv5;
	private ImageView Img1;
	private TextView Tv6;
	private TextView Tv7;
	private LinearLayout Bg8;
	private LinearLayout Bg9;
	private CircleImageView Img3;
	private LinearLayout L3;
	private LinearLayout L4;
	private ImageView Back3;
	private TextView Tv14;
	private TextView Tv15;
	private TextView Tv16;
	private TextInputLayout ForgotNumberBox;
	private LinearLayout Send;
	private TextInputEditText ForgotNumber;
	private TextView Tv17;
	private TextView Tv18;
	private LinearLayout Bg18;
	private EditText Code1;
	private EditText Code2;
	private EditText Code3;
	private EditText Code4;
	private LinearLayout Bg5;
	private LinearLayout Bg6;
	private CircleImageView Img2;
	private LinearLayout L2;
	private ImageView Back2;
	private TextView Tv8;
	private TextView Tv9;
	private TextView Tv10;
	private TextInputLayout LoginNumberBox;
	private TextInputLayout LoginPasswordBox;
	private LinearLayout Login;
	private LinearLayout Bg7;
	private TextInputEditText LoginNumber;
	private TextInputEditText LoginPassword;
	private TextView Tv11;
	private TextView Tv12;
	private TextView Tv13;
	private OnCompleteListener<AuthResult> _Auth_create_user_listener;
	private OnCompleteListener<AuthResult> _Auth_sign_in_listener;
	private OnCompleteListener<Void> _Auth_reset_password_listener;
	private OnCompleteListener<AuthResult> Auth_phoneAuthListener;
	private OnCompleteListener<Void> Auth_updateEmailListener;
	private OnCompleteListener<Void> Auth_updatePasswordListener;
	private OnCompleteListener<Void> Auth_emailVerificationSentListener;
	private OnCompleteListener<Void> Auth_deleteUserListener;
	private OnCompleteListener<Void> Auth_updateProfileListener;
	private OnCompleteListener<AuthResult> Auth_googleSignInListener;
	
	/**
	 * Binds views and attaches the database listeners first, so both listeners are live even while
	 * the permission prompt is open. If the prompt is shown, initializeLogic waits for
	 * onRequestPermissionsResult.
	 */
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.shuvo_registration);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		
		// Request code 1000 ties this request to the check in onRequestPermissionsResult; changing
		// one without the other leaves the screen unstyled.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
			// Permission not granted, request it
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1000);
		} else {
			// Permission already granted
			initializeLogic();
		}
	}
	
	/**
	 * Runs initializeLogic once the storage prompt is answered, whether granted or denied, so the
	 * screen works either way.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1000) {
			// Continue setup whatever the user answered
			initializeLogic();
		}
	}
	
	/**
	 * Looks up every view, creates the Auth and request clients, and wires all click handlers,
	 * text watchers and Firebase listeners. initializeLogic depends on these fields being set.
	 */
	private void initialize(Bundle _savedInstanceState) {
		BG = findViewById(R.id.BG);
		RegisterBG = findViewById(R.id.RegisterBG);
		ForgotBG = findViewById(R.id.ForgotBG);
		LoginBG = findViewById(R.id.LoginBG);
		Bg1 = findViewById(R.id.Bg1);
		Bg2 = findViewById(R.id.Bg2);
		L1 = findViewById(R.id.L1);
		Bg4 = findViewById(R.id.Bg4);
		Back1 = findViewById(R.id.Back1);
		Tv1 = findViewById(R.id.Tv1);
		Tv2 = findViewById(R.id.Tv2);
		Tv3 = findViewById(R.id.Tv3);
		Bg3 = findViewById(R.id.Bg3);
		EmailBox = findViewById(R.id.EmailBox);
		PhoneBox = findViewById(R.id.PhoneBox);
		PasswordBox = findViewById(R.id.PasswordBox);
		PromoBox = findViewById(R.id.PromoBox);
		Register = findViewById(R.id.Register);
		Forgot = findViewById(R.id.Forgot);
		FirstBox = findViewById(R.id.FirstBox);
		LastBox = findViewById(R.id.LastBox);
		Firstname = findViewById(R.id.Firstname);
		Lastname = findViewById(R.id.Lastname);
		Email = findViewById(R.id.Email);
		Number = findViewById(R.id.Number);
		Password = findViewById(R.id.Password);
		Promocode = findViewById(R.id.Promocode);
		Tv4 = findViewById(R.id.Tv4);
		Tv5 = findViewById(R.id.Tv5);
		Img1 = findViewById(R.id.Img1);
		Tv6 = findViewById(R.id.Tv6);
		Tv7 = findViewById(R.id.Tv7);
		Bg8 = findViewById(R.id.Bg8);
		Bg9 = findViewById(R.id.Bg9);
		Img3 = findViewById(R.id.Img3);
		L3 = findViewById(R.id.L3);
		L4 = findViewById(R.id.L4);
		Back3 = findViewById(R.id.Back3);
		Tv14 = findViewById(R.id.Tv14);
		Tv15 = findViewById(R.id.Tv15);
		Tv16 = findViewById(R.id.Tv16);
		ForgotNumberBox = findViewById(R.id.ForgotNumberBox);
		Send = findViewById(R.id.Send);
		ForgotNumber = findViewById(R.id.ForgotNumber);
		Tv17 = findViewById(R.id.Tv17);
		Tv18 = findViewById(R.id.Tv18);
		Bg18 = findViewById(R.id.Bg18);
		Code1 = findViewById(R.id.Code1);
		Code2 = findViewById(R.id.Code2);
		Code3 = findViewById(R.id.Code3);
		Code4 = findViewById(R.id.Code4);
		Bg5 = findViewById(R.id.Bg5);
		Bg6 = findViewById(R.id.Bg6);
		Img2 = findViewById(R.id.Img2);
		L2 = findViewById(R.id.L2);
		Back2 = findViewById(R.id.Back2);
		Tv8 = findViewById(R.id.Tv8);
		Tv9 = findViewById(R.id.Tv9);
		Tv10 = findViewById(R.id.Tv10);
		LoginNumberBox = findViewById(R.id.LoginNumberBox);
		LoginPasswordBox = findViewById(R.id.LoginPasswordBox);
		Login = findViewById(R.id.Login);
		Bg7 = findViewById(R.id.Bg7);
		LoginNumber = findViewById(R.id.LoginNumber);
		LoginPassword = findViewById(R.id.LoginPassword);
		Tv11 = findViewById(R.id.Tv11);
		Tv12 = findViewById(R.id.Tv12);
		Tv13 = findViewById(R.id.Tv13);
		SHUVO_ANIMATION = getSharedPreferences("ORIN_ANIMATION", Activity.MODE_PRIVATE);
		Auth = FirebaseAuth.getInstance();
		// RequestNetwork instance used only for the password-reset mail request; its replies
		// arrive in _Forget_request_listener.
		Forget = new RequestNetwork(this);
		
		// Leaves the registration panel for the login panel and wipes every registration field, so
		// returning to registration starts blank.
		Back1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// beginDelayedTransition has to be called before the visibility changes below so
				// it can record the starting layout; calling it afterwards would skip the
				// animation.
				_TransitionManager(BG, 1);
				ForgotBG.setVisibility(View.GONE);
				RegisterBG.setVisibility(View.GONE);
				LoginBG.setVisibility(View.VISIBLE);
				Firstname.setText("");
				Lastname.setText("");
				Email.setText("");
				Number.setText("");
				Password.setText("");
				Promocode.setText("");
			}
		});
		
		// Validates the form, checks the cached users for a duplicate email and resolves any promo
		// code, then asks for confirmation in a bottom sheet before creating the Auth account.
		// Each failed check shows one error toast and returns, so only the first problem is
		// reported.
		Register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				String first = "";
				String last = "";
				String email = "";
				String number = "";
				String pass = "";
				String promo = "";

				// Each field is read with null guards and trimmed, so "  Ann " counts as "Ann" and
				// a field of spaces alone fails the empty check. The create-user callback rereads
				// the raw untrimmed fields later.
				if (Firstname != null && Firstname.getText() != null) first = Firstname.getText().toString().trim();
				if (Lastname != null && Lastname.getText() != null) last = Lastname.getText().toString().trim();
				if (Email != null && Email.getText() != null) email = Email.getText().toString().trim();
				if (Number != null && Number.getText() != null) number = Number.getText().toString().trim();
				if (Password != null && Password.getText() != null) pass = Password.getText().toString().trim();
				if (Promocode != null && Promocode.getText() != null) promo = Promocode.getText().toString().trim();

				// Basic validations
				if (first.isEmpty()) {
				    _CustomToast("Oops !", "Enter Your First Name", "Error");
				    return;
				}
				if (last.isEmpty()) {
				    _CustomToast("Oops !", "Enter Your Last Name", "Error");
				    return;
				}
				if (email.isEmpty()) {
				    _CustomToast("Oops !", "Enter Your Email Address", "Error");
				    return;
				}
				if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
				    _CustomToast("Oops !", "Enter a Valid Email Address", "Error");
				    return;
				}
				if (number.isEmpty()) {
				    _CustomToast("Oops !", "Enter Your Mobile Number", "Error");
				    return;
				}
				// Only the length is checked here. The 11-character filter set in initializeLogic
				// caps the other end, so a passing number is exactly 11 characters.
				if (number.length() < 11) {
				    _CustomToast("Oops !", "Invalid Mobile Number (11 digits required)", "Error");
				    return;
				}
				if (pass.isEmpty()) {
				    _CustomToast("Oops !", "Enter Your Password", "Error");
				    return;
				}
				// Six characters is also the minimum Firebase Auth accepts for email/password
				// accounts; a shorter one would otherwise fail only after the network call.
				if (pass.length() < 6) {
				    _CustomToast("Oops !", "Password must be at least 6 characters", "Error");
				    return;
				}

				// Check duplicate email
				if (AllUsers != null) {
				    // Exact, case-sensitive comparison with each cached record's Email. A record
				    // without Email becomes the text "null" through String.valueOf and never
				    // matches a valid address.
				    for (HashMap<String, Object> row : AllUsers) {
				        if (row != null && email.equals(String.valueOf(row.get("Email")))) {
				            _CustomToast("Oops !", "Email Address Is Already Registered", "Error");
				            return;
				        }
				    }
				}

				// Referral code handling
				boolean ok = true;
				// Scans the cache for a Refer Code equal to the promo, ignoring case and
				// surrounding spaces, so "ab12cd34ef" matches a stored "AB12CD34EF". The first
				// match wins and supplies ReferNumber, with "" when that record has no Number, and
				// TotalRefer, with "0" when it is missing.
				if (!promo.isEmpty()) {
				    referFound = false;
				    if (AllUsers != null) {
				        for (HashMap<String, Object> row : AllUsers) {
				            if (row == null) continue;
				            if (row.containsKey("Refer Code") && row.get("Refer Code") != null) {
				                String code = String.valueOf(row.get("Refer Code")).trim();
				                if (promo.equalsIgnoreCase(code)) {
				                    referFound = true;
				                    ReferNumber = row.containsKey("Number") && row.get("Number") != null ? row.get("Number").toString() : "";
				                    TotalRefer = row.containsKey("Total Refer") && row.get("Total Refer") != null ? row.get("Total Refer").toString() : "0";
				                    Refer = "True";
				                    break;
				                }
				            }
				        }
				    }
				    // An unmatched promo stops registration outright rather than proceeding
				    // without a referral; clearing the promo field is the only way to register
				    // without one.
				    if (!referFound) {
				        _CustomToast("Oops !", "Invalid Refer Code", "Error");
				        Refer = "False";
				        ok = false;
				    }
				} else {
				    Refer = "False";
				}

				if (!ok) return;

				// The whole confirmation sheet is built inside a try, so any failure while
				// inflating or styling shows one error toast instead of crashing the click.
				try {
				    BottomSheetDialog Sheet = new BottomSheetDialog(ShuvoRegistrationActivity.this);
				    View DialogLayout = getLayoutInflater().inflate(R.layout.confirm, null);
				    if (DialogLayout == null) {
				        _CustomToast("Error", "Layout inflation failed", "Error");
				        return;
				    }
				    Sheet.setContentView(DialogLayout);
				    // Clears the bottom sheet container's default background so the rounded, dark
				    // BG drawable set below shows its corners.
				    if (Sheet.getWindow() != null && Sheet.getWindow().findViewById(R.id.design_bottom_sheet) != null) {
				        Sheet.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
				    }

				    LinearLayout bgLayout = DialogLayout.findViewById(R.id.BG);
				    LinearLayout closeBtn = DialogLayout.findViewById(R.id.Close);
				    LinearLayout confirmBtn = DialogLayout.findViewById(R.id.Confirm);
				    TextView title = DialogLayout.findViewById(R.id.Tv1);
				    TextView info = DialogLayout.findViewById(R.id.Tv2);
				    TextView question = DialogLayout.findViewById(R.id.Tv3);
				    TextView nameTv = DialogLayout.findViewById(R.id.Name1);
				    TextView emailTv = DialogLayout.findViewById(R.id.Email1);
				    TextView numberTv = DialogLayout.findViewById(R.id.Number1);
				    TextView passTv = DialogLayout.findViewById(R.id.Password1);
				    TextView referTv = DialogLayout.findViewById(R.id.ReferCode1);

				    if (nameTv != null) nameTv.setText("Name : " + first + " " + last);
				    if (emailTv != null) emailTv.setText("Email : " + email);
				    if (numberTv != null) numberTv.setText("Number : " + number);
				    if (passTv != null) passTv.setText("Password : " + pass);
				    if (referTv != null) referTv.setText("Refer : " + (promo.isEmpty() ? "None" : promo));

				    if (closeBtn != null) _RippleRound(closeBtn, "#9D9E9E", "#FBFBFB", 10, 0, "#FFFFFF");
				    if (confirmBtn != null) _RippleRound(confirmBtn, "#1A227E", "#FBFBFB", 10, 0, "#FFFFFF");
				    if (bgLayout != null) {
				        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				                new int[]{Color.parseColor("#0C0C26"), Color.parseColor("#0C0C26")});
				        // Corner radii come in pairs per corner, clockwise from top-left: the top
				        // two corners get 30 and the bottom two 0, giving a sheet rounded only on
				        // top.
				        gd.setCornerRadii(new float[]{30, 30, 30, 30, 0, 0, 0, 0});
				        gd.setStroke(0, Color.parseColor("#000000"));
				        bgLayout.setElevation(0f);
				        bgLayout.setBackground(gd);
				    }

				    // Font loading has its own try so a missing asset only leaves default fonts;
				    // the sheet still appears.
				    try {
				        if (info != null) info.setTextSize(17);
				        if (question != null) question.setTextSize(17);
				        if (title != null) title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox7.ttf"), Typeface.BOLD);
				        if (info != null) info.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox2.ttf"), Typeface.NORMAL);
				        if (question != null) question.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox2.ttf"), Typeface.NORMAL);
				        if (nameTv != null) nameTv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
				        if (emailTv != null) emailTv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
				        if (numberTv != null) numberTv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
				        if (passTv != null) passTv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
				        if (referTv != null) referTv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
				    } catch (Exception fontError) {
				        // A font that fails to load does not stop the dialog
				    }

				    if (closeBtn != null) {
				        closeBtn.setOnClickListener(new View.OnClickListener() {
				            @Override public void onClick(View v) {
				                if (Sheet != null && Sheet.isShowing()) Sheet.dismiss();
				            }
				        });
				    }

				    if (confirmBtn != null) {
				        // Trimmed values captured for the listener; these, not the live fields,
				        // form the Auth credentials.
				        final String numStr = number;
				        final String passStr = pass;
				        confirmBtn.setOnClickListener(new View.OnClickListener() {
				                    // Per-listener timestamp: a second tap within 1500 ms of the
				                    // first is ignored, for example taps at 10,000 ms and 10,900
				                    // ms register only once.
				                    private long lastClickTime = 0;
                                    @Override
                                    public void onClick(View v) {
                                        long currentTime = SystemClock.elapsedRealtime();
                                        if (currentTime - lastClickTime < 1500) {
                                            return; // ignore duplicate clicks
                                        }
                                        lastClickTime = currentTime;

                                        // The button is disabled only when the request is actually
                                        // sent, so an offline tap leaves it usable for a retry.
                                        if (SketchwareUtil.isConnected(getApplicationContext())) {
                                            confirmBtn.setEnabled(false); // further clicks blocked
                                            if (Sheet != null && Sheet.isShowing()) Sheet.dismiss();

                                            LoaderDialog.getInstance(ShuvoRegistrationActivity.this)
                                                .show("Please Wait...", "Registering Account...");

                                            Auth.createUserWithEmailAndPassword(numStr + "@gmail.com", passStr)
                                                .addOnCompleteListener(ShuvoRegistrationActivity.this, _Auth_create_user_listener);
                                        } else {
                                            _CustomToast("Oops !", "No Internet Connection", "Error");
                                        }
                                    }
				        });
				    }

				    Sheet.show();
				} catch (Exception e) {
				    _CustomToast("Error", "Unable to show confirmation dialog", "Error");
				}
			}
		});
		
		
		// Opens the recovery panel in its first step, with the number form (Img3, L3) shown and
		// the code boxes (L4) hidden.
		Forgot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_TransitionManager(BG, 1);
				ForgotBG.setVisibility(View.VISIBLE);
				RegisterBG.setVisibility(View.GONE);
				LoginBG.setVisibility(View.GONE);
				Img3.setVisibility(View.VISIBLE);
				L3.setVisibility(View.VISIBLE);
				L4.setVisibility(View.GONE);
			}
		});
		
		Tv7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (Video.startsWith("https://")) {
					SHUVO_LINKS.setAction(Intent.ACTION_VIEW);
					SHUVO_LINKS.setData(Uri.parse(Video));
					startActivity(SHUVO_LINKS);
				}
			}
		});
		
		// Leaves recovery for the registration panel and wipes the number and all four code boxes
		// so a later recovery starts fresh.
		Back3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_TransitionManager(BG, 1);
				ForgotBG.setVisibility(View.GONE);
				RegisterBG.setVisibility(View.VISIBLE);
				LoginBG.setVisibility(View.GONE);
				ForgotNumber.setText("");
				Code1.setText("");
				Code2.setText("");
				Code3.setText("");
				Code4.setText("");
			}
		});
		
		Send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Finds the record whose Number equals the entered text exactly and requests a
				// reset mail for its Email. A miss still shows the loader for a random delay
				// before the "No User Found" toast, so hits and misses take similar time to
				// answer.
				if (!ForgotNumber.getText().toString().equals("")) {
					userFound = false;
					// Look up the user by phone number
					for (HashMap<String, Object> Shuvo_User : AllUsers) {
						// Comparison is by exact string, so the typed number must match the stored
						// Number character for character.
						Num = Shuvo_User.get("Number").toString();
						if (Num.equals(ForgotNumber.getText().toString())) {
							userFound = true;
							LoaderDialog.getInstance(ShuvoRegistrationActivity.this)
							.show("Please Wait...", "Checking Details...");
							EmailAddress = Shuvo_User.get("Email").toString();
							Name = Shuvo_User.get("Name").toString();
							Pass= Shuvo_User.get("Password").toString();
							// The base URL comes from the "reset.mail.url" system property, with a
							// built-in default when unset, followed by "?email=" with the address
							// and "&appname=" with the app label. The reply goes to
							// _Forget_request_listener, which opens the code step.
							Forget.startRequestNetwork("GET", System.getProperty("reset.mail.url", "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec").concat("?email=".concat(EmailAddress.concat("&appname=".concat(APP_NAME)))), "", _Forget_request_listener);
							break;
						}
					}
					if (!userFound) {
						LoaderDialog.getInstance(ShuvoRegistrationActivity.this)
						.show("Please Wait...", "Checking Details...");
						SHUVO_TIMER = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										LoaderDialog.getInstance(ShuvoRegistrationActivity.this).dismiss();
										_CustomToast("Oops ! ", "No User Found", "Error");
									}
								});
							}
						};
						// The random delay, for example 1500 to 3000 ms, passes on the timer
						// thread, and the toast is posted back to the UI thread.
						_timer.schedule(SHUVO_TIMER, SketchwareUtil.getRandom(1500, 3000));
					}
				}
				else {
					_CustomToast("Oops ! ", "Enter Your Phone Number", "Error");
				}
			}
		});
		
		Code1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				// Moves focus to the next box after a character is typed. If more than one
				// character arrives, the text is cut to the first one; that setText fires this
				// watcher again with a single character.
				final String _charSeq = _param1.toString();
				if (!(_charSeq.equals(""))) {
					Code2.requestFocus();
					if (_charSeq.length() > 1) {
						Code1.setText(_charSeq.substring(0, 1));
					}
				}
				// Runs on every change, so whenever all four boxes are non-blank a fresh delayed
				// check is scheduled. Editing any one box again after a full code schedules
				// another check.
				if ((!Code1.getText().toString().trim().equals("")) && 
				(!Code2.getText().toString().trim().equals("")) && 
				(!Code3.getText().toString().trim().equals("")) && 
				(!Code4.getText().toString().trim().equals(""))) {
					// Concatenated in box order; a code is only checked once all four boxes hold a
					// character.
					Code = Code1.getText().toString().concat(Code2.getText().toString()).concat(Code3.getText().toString()).concat(Code4.getText().toString());
					LoaderDialog.getInstance(ShuvoRegistrationActivity.this)
					.show("Please Wait...", "Checking Your OTP");
					// The check runs after a random 1500 to 3000 ms delay, on the UI thread via
					// runOnUiThread, because it dismisses the loader and shows dialogs.
					SHUVO_TIMER = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									LoaderDialog.getInstance(ShuvoRegistrationActivity.this).dismiss();
									// Text comparison against the reply's "otp" entry. With Gson
									// parsing into Object values, a JSON number arrives as a
									// Double whose text carries a decimal part, so the reply must
									// send otp as a string of the four characters to match.
									if (Code.equals(OTP.get("otp").toString())) {
										BottomSheetDialog Sheet = new BottomSheetDialog(ShuvoRegistrationActivity.this);
										View DialogLayout = getLayoutInflater().inflate(R.layout.dialog, null);
										Sheet.setContentView(DialogLayout);
										Sheet.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
										LinearLayout BG = DialogLayout.findViewById(R.id.BG);
										LinearLayout Ok = DialogLayout.findViewById(R.id.Ok);
										LinearLayout Cancel = DialogLayout.findViewById(R.id.Cancel);
										TextView Title = DialogLayout.findViewById(R.id.Title);
										TextView Message1 = DialogLayout.findViewById(R.id.Message1);
										TextView Message2 = DialogLayout.findViewById(R.id.Message2);
										Title.setText("Password Reset Successful ! ");
										Message1.setText("Dear".concat(" ".concat(Name.concat(","))));
										// Pass was taken from the matched record in the Send
										// handler, so the dialog shows the stored password of the
										// account found there.
										Message2.setText("Your Request Of Password Reset Is Successful ! Your Account Password Is : ".concat(Pass));
										{
											GradientDrawable drawable = new GradientDrawable();
											drawable.setCornerRadius(18);
											drawable.setColor(0xFF0C0C25);
											BG.setBackground(drawable);
										}
										Title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox7.ttf"), Typeface.NORMAL);
										Message1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
										Message2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
										_RippleRound(Cancel, "#9D9E9E", "#FBFBFB", 10, 0, "#FFFFFF");
										_RippleRound(Ok, "#1A227E", "#FBFBFB", 10, 0, "#FFFFFF");
										Ok.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View _view) {
												Sheet.dismiss();
												// Ok and Cancel do the same thing: close the sheet,
												// copy Pass to the clipboard under the label
												// "clipboard", and return to the registration panel.
												_CustomToast("Password Reset Success ! ", "Password Is Copied To The Clipboard", "Success");
												((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", Pass));
												_TransitionManager(BG, 1);
												RegisterBG.setVisibility(View.VISIBLE);
												ForgotBG.setVisibility(View.GONE);
												LoginBG.setVisibility(View.GONE);
											}
										});
										Cancel.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View _view) {
												Sheet.dismiss();
												_CustomToast("Password Reset Success ! ", "Password Is Copied To The Clipboard", "Success");
												((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", Pass));
												_TransitionManager(BG, 1);
												RegisterBG.setVisibility(View.VISIBLE);
												ForgotBG.setVisibility(View.GONE);
												LoginBG.setVisibility(View.GONE);
											}
										});
										// Not cancelable, so the sheet can only be left through Ok
										// or Cancel, and both copy the password.
										Sheet.setCancelable(false);
										Sheet.show();
									}
									else {
										_CustomToast("Oops ! ", "Please Enter Valid OTP", "Error");
									}
								}
							});
						}
					};
					_timer.schedule(SHUVO_TIMER, SketchwareUtil.getRandom(1500, 3000));
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
				
			}
		});
		
		// Same behaviour as Code1's watcher, plus one step: clearing this box moves focus back to
		// Code1 so deletion walks leftward.
		Code2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				final String _charSeq = _param1.toString();
				if (!(_charSeq.equals(""))) {
					Code3.requestFocus();
					if (_charSeq.length() > 1) {
						Code2.setText(_charSeq.substring(0, 1));
					}
				}
				else {
					// An empty box sends focus back one place, so backspacing across boxes works
					// without tapping.
					Code1.requestFocus();
				}
				if ((!Code1.getText().toString().trim().equals("")) && 
				(!Code2.getText().toString().trim().equals("")) && 
				(!Code3.getText().toString().trim().equals("")) && 
				(!Code4.getText().toString().trim().equals(""))) {
					Code = Code1.getText().toString().concat(Code2.getText().toString()).concat(Code3.getText().toString()).concat(Code4.getText().toString());
					LoaderDialog.getInstance(ShuvoRegistrationActivity.this)
					.show("Please Wait...", "Checking Your OTP");
					SHUVO_TIMER = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									LoaderDialog.getInstance(ShuvoRegistrationActivity.this).dismiss();
									if (Code.equals(OTP.get("otp").toString())) {
										BottomSheetDialog Sheet = new BottomSheetDialog(ShuvoRegistrationActivity.this);
										View DialogLayout = getLayoutInflater().inflate(R.layout.dialog, null);
										Sheet.setContentView(DialogLayout);
										Sheet.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
										LinearLayout BG = DialogLayout.findViewById(R.id.BG);
										LinearLayout Ok = DialogLayout.findViewById(R.id.Ok);
										LinearLayout Cancel = DialogLayout.findViewById(R.id.Cancel);
										TextView Title = DialogLayout.findViewById(R.id.Title);
										TextView Message1 = DialogLayout.findViewById(R.id.Message1);
										TextView Message2 = DialogLayout.findViewById(R.id.Message2);
										Title.setText("Password Reset Successful ! ");
										Message1.setText("Dear".concat(" ".concat(Name.concat(","))));
										Message2.setText("Your Request Of Password Reset Is Successful ! Your Account Password Is : ".concat(Pass));
										{
											GradientDrawable drawable = new GradientDrawable();
											drawable.setCornerRadius(18);
											drawable.setColor(0xFF0C0C25);
											BG.setBackground(drawable);
										}
										Title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox7.ttf"), Typeface.NORMAL);
										Message1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
										Message2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
										_RippleRound(Cancel, "#9D9E9E", "#FBFBFB", 10, 0, "#FFFFFF");
										_RippleRound(Ok, "#1A227E", "#FBFBFB", 10, 0, "#FFFFFF");
										Ok.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View _view) {
												Sheet.dismiss();
												_CustomToast("Password Reset Success ! ", "Password Is Copied To The Clipboard", "Success");
												((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", Pass));
												_TransitionManager(BG, 1);
												RegisterBG.setVisibility(View.VISIBLE);
												ForgotBG.setVisibility(View.GONE);
												LoginBG.setVisibility(View.GONE);
											}
										});
										Cancel.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View _view) {
												Sheet.dismiss();
												_CustomToast("Password Reset Success ! ", "Password Is Copied To The Clipboard", "Success");
												((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", Pass));
												_TransitionManager(BG, 1);
												RegisterBG.setVisibility(View.VISIBLE);
												ForgotBG.setVisibility(View.GONE);
												LoginBG.setVisibility(View.GONE);
											}
										});
										Sheet.setCancelable(false);
										Sheet.show();
									}
									else {
										_CustomToast("Oops ! ", "Please Enter Valid OTP", "Error");
									}
								}
							});
						}
					};
					_timer.schedule(SHUVO_TIMER, SketchwareUtil.getRandom(1500, 3000));
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
				
			}
		});
		
		// Same behaviour as Code2's watcher, one position further: a typed character advances to
		// Code4 and clearing returns to Code2.
		Code3.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				final String _charSeq = _param1.toString();
				if (!(_charSeq.equals(""))) {
					Code4.requestFocus();
					if (_charSeq.length() > 1) {
						Code3.setText(_charSeq.substring(0, 1));
					}
				}
				else {
					Code2.requestFocus();
				}
				if ((!Code1.getText().toString().trim().equals("")) && 
				(!Code2.getText().toString().trim().equals("")) && 
				(!Code3.getText().toString().trim().equals("")) && 
				(!Code4.getText().toString().trim().equals(""))) {
					Code = Code1.getText().toString().concat(Code2.getText().toString()).concat(Code3.getText().toString()).concat(Code4.getText().toString());
					LoaderDialog.getInstance(ShuvoRegistrationActivity.this)
					.show("Please Wait...", "Checking Your OTP");
					SHUVO_TIMER = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									LoaderDialog.getInstance(ShuvoRegistrationActivity.this).dismiss();
									if (Code.equals(OTP.get("otp").toString())) {
										BottomSheetDialog Sheet = new BottomSheetDialog(ShuvoRegistrationActivity.this);
										View DialogLayout = getLayoutInflater().inflate(R.layout.dialog, null);
										Sheet.setContentView(DialogLayout);
										Sheet.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
										LinearLayout BG = DialogLayout.findViewById(R.id.BG);
										LinearLayout Ok = DialogLayout.findViewById(R.id.Ok);
										LinearLayout Cancel = DialogLayout.findViewById(R.id.Cancel);
										TextView Title = DialogLayout.findViewById(R.id.Title);
										TextView Message1 = DialogLayout.findViewById(R.id.Message1);
										TextView Message2 = DialogLayout.findViewById(R.id.Message2);
										Title.setText("Password Reset Successful ! ");
										Message1.setText("Dear".concat(" ".concat(Name.concat(","))));
										Message2.setText("Your Request Of Password Reset Is Successful ! Your Account Password Is : ".concat(Pass));
										{
											GradientDrawable drawable = new GradientDrawable();
											drawable.setCornerRadius(18);
											drawable.setColor(0xFF0C0C25);
											BG.setBackground(drawable);
										}
										Title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox7.ttf"), Typeface.NORMAL);
										Message1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
										Message2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
										_RippleRound(Cancel, "#9D9E9E", "#FBFBFB", 10, 0, "#FFFFFF");
										_RippleRound(Ok, "#1A227E", "#FBFBFB", 10, 0, "#FFFFFF");
										Ok.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View _view) {
												Sheet.dismiss();
												_CustomToast("Password Reset Success ! ", "Password Is Copied To The Clipboard", "Success");
												((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", Pass));
												_TransitionManager(BG, 1);
												RegisterBG.setVisibility(View.VISIBLE);
												ForgotBG.setVisibility(View.GONE);
												LoginBG.setVisibility(View.GONE);
											}
										});
										Cancel.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View _view) {
												Sheet.dismiss();
												_CustomToast("Password Reset Success ! ", "Password Is Copied To The Clipboard", "Success");
												((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", Pass));
												_TransitionManager(BG, 1);
												RegisterBG.setVisibility(View.VISIBLE);
												ForgotBG.setVisibility(View.GONE);
												LoginBG.setVisibility(View.GONE);
											}
										});
										Sheet.setCancelable(false);
										Sheet.show();
									}
									else {
										_CustomToast("Oops ! ", "Please Enter Valid OTP", "Error");
									}
								}
							});
						}
					};
					_timer.schedule(SHUVO_TIMER, SketchwareUtil.getRandom(1500, 3000));
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
				
			}
		});
		
		// Last box: a typed character keeps focus here, since there is no next box, and clearing
		// returns focus to Code3. It uses the same full-code check.
		Code4.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				final String _charSeq = _param1.toString();
				if (!(_charSeq.equals(""))) {
					if (_charSeq.length() > 1) {
						Code4.setText(_charSeq.substring(0, 1));
					}
				}
				else {
					Code3.requestFocus();
				}
				if ((!Code1.getText().toString().trim().equals("")) && 
				(!Code2.getText().toString().trim().equals("")) && 
				(!Code3.getText().toString().trim().equals("")) && 
				(!Code4.getText().toString().trim().equals(""))) {
					Code = Code1.getText().toString().concat(Code2.getText().toString()).concat(Code3.getText().toString()).concat(Code4.getText().toString());
					LoaderDialog.getInstance(ShuvoRegistrationActivity.this)
					.show("Please Wait...", "Checking Your OTP");
					SHUVO_TIMER = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									LoaderDialog.getInstance(ShuvoRegistrationActivity.this).dismiss();
									if (Code.equals(OTP.get("otp").toString())) {
										BottomSheetDialog Sheet = new BottomSheetDialog(ShuvoRegistrationActivity.this);
										View DialogLayout = getLayoutInflater().inflate(R.layout.dialog, null);
										Sheet.setContentView(DialogLayout);
										Sheet.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
										LinearLayout BG = DialogLayout.findViewById(R.id.BG);
										LinearLayout Ok = DialogLayout.findViewById(R.id.Ok);
										LinearLayout Cancel = DialogLayout.findViewById(R.id.Cancel);
										TextView Title = DialogLayout.findViewById(R.id.Title);
										TextView Message1 = DialogLayout.findViewById(R.id.Message1);
										TextView Message2 = DialogLayout.findViewById(R.id.Message2);
										Title.setText("Password Reset Successful ! ");
										Message1.setText("Dear".concat(" ".concat(Name.concat(","))));
										Message2.setText("Your Request Of Password Reset Is Successful ! Your Account Password Is : ".concat(Pass));
										{
											GradientDrawable drawable = new GradientDrawable();
											drawable.setCornerRadius(18);
											drawable.setColor(0xFF0C0C25);
											BG.setBackground(drawable);
										}
										Title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox7.ttf"), Typeface.NORMAL);
										Message1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
										Message2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
										_RippleRound(Cancel, "#9D9E9E", "#FBFBFB", 10, 0, "#FFFFFF");
										_RippleRound(Ok, "#1A227E", "#FBFBFB", 10, 0, "#FFFFFF");
										Ok.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View _view) {
												Sheet.dismiss();
												_CustomToast("Password Reset Success ! ", "Password Is Copied To The Clipboard", "Success");
												((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", Pass));
												_TransitionManager(BG, 1);
												RegisterBG.setVisibility(View.VISIBLE);
												ForgotBG.setVisibility(View.GONE);
												LoginBG.setVisibility(View.GONE);
											}
										});
										Cancel.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View _view) {
												Sheet.dismiss();
												_CustomToast("Password Reset Success ! ", "Password Is Copied To The Clipboard", "Success");
												((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", Pass));
												_TransitionManager(BG, 1);
												RegisterBG.setVisibility(View.VISIBLE);
												ForgotBG.setVisibility(View.GONE);
												LoginBG.setVisibility(View.GONE);
											}
										});
										Sheet.setCancelable(false);
										Sheet.show();
									}
									else {
										_CustomToast("Oops ! ", "Please Enter Valid OTP", "Error");
									}
								}
							});
						}
					};
					_timer.schedule(SHUVO_TIMER, SketchwareUtil.getRandom(1500, 3000));
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
				
			}
		});
		
		// Moves from the login panel to registration and wipes both login fields.
		Back2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_TransitionManager(BG, 1);
				ForgotBG.setVisibility(View.GONE);
				LoginBG.setVisibility(View.GONE);
				RegisterBG.setVisibility(View.VISIBLE);
				LoginNumber.setText("");
				LoginPassword.setText("");
			}
		});
		
		// Requires a non-empty number and password, then shows the confirm sheet in its login
		// form; only its Confirm button starts the sign-in. Values are used untrimmed here, unlike
		// registration.
		Login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (LoginNumber.getText().toString().equals("")) {
					_CustomToast("Oops ! ", "Enter Your Mobile Number", "Error");
				}
				else {
					if (LoginPassword.getText().toString().equals("")) {
						_CustomToast("Oops ! ", "Enter Your Password", "Error");
					}
					else {
						BottomSheetDialog Sheet = new BottomSheetDialog(ShuvoRegistrationActivity.this);
						View DialogLayout = getLayoutInflater().inflate(R.layout.confirm, null);
						Sheet.setContentView(DialogLayout);
						Sheet.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
						LinearLayout BG = DialogLayout.findViewById(R.id.BG);
						LinearLayout Close = DialogLayout.findViewById(R.id.Close);
						LinearLayout Confirm = DialogLayout.findViewById(R.id.Confirm);
						TextView Tv1 = DialogLayout.findViewById(R.id.Tv1);
						TextView Tv2 = DialogLayout.findViewById(R.id.Tv2);
						TextView Tv3 = DialogLayout.findViewById(R.id.Tv3);
						TextView Name = DialogLayout.findViewById(R.id.Name1);
						TextView Email = DialogLayout.findViewById(R.id.Email1);
						TextView Number = DialogLayout.findViewById(R.id.Number1);
						TextView Password = DialogLayout.findViewById(R.id.Password1);
						TextView ReferCode = DialogLayout.findViewById(R.id.ReferCode1);
						// The confirm layout is shared with registration: its Email line carries
						// the entered number, and the Name, Number and ReferCode lines are hidden
						// below.
						Email.setText("Email : ".concat(LoginNumber.getText().toString()));
						Password.setText("Password : ".concat(LoginPassword.getText().toString()));
						_RippleRound(Close, "#9D9E9E", "#FBFBFB", 10, 0, "#FFFFFF");
						_RippleRound(Confirm, "#1A227E", "#FBFBFB", 10, 0, "#FFFFFF");
						{
							GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xFF0C0C26, 0xFF0C0C26});
							drawable.setCornerRadii(new float[] {30, 30, 30, 30, 0, 0, 0, 0});
							drawable.setStroke(0, 0xFF000000);
							BG.setElevation(0);
							BG.setBackground(drawable);
						}
						Tv1.setText("Are You Sure Want To Login Account?");
						Name.setVisibility(View.GONE);
						Number.setVisibility(View.GONE);
						ReferCode.setVisibility(View.GONE);
						Tv2.setTextSize(17);
						Tv3.setTextSize(17);
						Tv1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox7.ttf"), Typeface.BOLD);
						Tv2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox2.ttf"), Typeface.NORMAL);
						Tv3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox2.ttf"), Typeface.NORMAL);
						Name.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
						Email.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
						Number.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
						Password.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
						ReferCode.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
						Close.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View _view) {
								Sheet.dismiss();
							}
						});
						Confirm.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View _view) {
								Sheet.dismiss();
								LoaderDialog.getInstance(ShuvoRegistrationActivity.this)
								.show("Please Wait...", "Logining Account...");
								// The loader is shown before the connection check, so the offline
								// branch must dismiss it again.
								if (SketchwareUtil.isConnected(getApplicationContext())) {
									// Signs in with the same number-plus-"@gmail.com" mapping used
									// at registration, so the typed number must match the one
									// registered.
									Auth.signInWithEmailAndPassword(LoginNumber.getText().toString().concat("@gmail.com"), LoginPassword.getText().toString()).addOnCompleteListener(ShuvoRegistrationActivity.this, _Auth_sign_in_listener);
								}
								else {
									LoaderDialog.getInstance(ShuvoRegistrationActivity.this).dismiss();
									_CustomToast("Oops ! ", "No Internet Connection", "Error");
								}
							}
						});
						Sheet.show();
					}
				}
			}
		});
		
		// Link from the login panel to the registration panel; it clears the login fields like
		// Back2.
		Tv13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_TransitionManager(BG, 1);
				ForgotBG.setVisibility(View.GONE);
				LoginBG.setVisibility(View.GONE);
				RegisterBG.setVisibility(View.VISIBLE);
				LoginNumber.setText("");
				LoginPassword.setText("");
			}
		});
		
		// Any child added or removed triggers a fresh single read of the whole users node, which
		// replaces AllUsers. Changes to existing records (onChildChanged) leave the cache as it
		// was until the next add or remove.
		_Shuvo_Users_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				// onChildAdded fires once for every existing child when the listener attaches, so
				// the first load runs one full read per existing user. The list ends up complete
				// after the last of them.
				Shuvo_Users.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot _dataSnapshot) {
						// A new list is assigned, not cleared in place, so a loop already
						// iterating the old list keeps a consistent copy.
						AllUsers = new ArrayList<>();
						try {
							GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
							// A child that fails to convert throws into the catch, leaving
							// AllUsers with only the records added before it.
							for (DataSnapshot _data : _dataSnapshot.getChildren()) {
								HashMap<String, Object> _map = _data.getValue(_ind);
								AllUsers.add(_map);
							}
						}
						catch (Exception _e) {
							_e.printStackTrace();
						}
					}
					@Override
					public void onCancelled(DatabaseError _databaseError) {
					}
				});
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				Shuvo_Users.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot _dataSnapshot) {
						AllUsers = new ArrayList<>();
						try {
							GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
							for (DataSnapshot _data : _dataSnapshot.getChildren()) {
								HashMap<String, Object> _map = _data.getValue(_ind);
								AllUsers.add(_map);
							}
						}
						catch (Exception _e) {
							_e.printStackTrace();
						}
					}
					@Override
					public void onCancelled(DatabaseError _databaseError) {
					}
				});
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		Shuvo_Users.addChildEventListener(_Shuvo_Users_child_listener);
		
		InstanceId_onCompleteListener = new OnCompleteListener<InstanceIdResult>() {
			@Override
			public void onComplete(Task<InstanceIdResult> _param1) {
				final boolean _success = _param1.isSuccessful();
				final String _token = _param1.getResult().getToken();
				final String _errorMessage = _param1.getException() != null ? _param1.getException().getMessage() : "";
				
			}
		};
		
		// Handles the reset-mail reply: parses it into OTP, blanks the code boxes, and shows a
		// sheet saying the code was sent. Ok moves to the code-entry step and Cancel leaves
		// recovery.
		_Forget_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				// Parses the whole reply body as a JSON object of string keys; the code boxes
				// later read only its "otp" entry.
				OTP = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
				LoaderDialog.getInstance(ShuvoRegistrationActivity.this).dismiss();
				// Boxes are cleared after Code1 takes focus; clearing fires each watcher, but none
				// schedules a check because not all four boxes are filled.
				Code1.requestFocus();
				Code1.setText("");
				Code2.setText("");
				Code3.setText("");
				Code4.setText("");
				BottomSheetDialog Sheet = new BottomSheetDialog(ShuvoRegistrationActivity.this);
				View DialogLayout = getLayoutInflater().inflate(R.layout.dialog, null);
				Sheet.setContentView(DialogLayout);
				Sheet.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
				LinearLayout BG = DialogLayout.findViewById(R.id.BG);
				LinearLayout Ok = DialogLayout.findViewById(R.id.Ok);
				LinearLayout Cancel = DialogLayout.findViewById(R.id.Cancel);
				TextView Title = DialogLayout.findViewById(R.id.Title);
				TextView Message1 = DialogLayout.findViewById(R.id.Message1);
				TextView Message2 = DialogLayout.findViewById(R.id.Message2);
				TextView Tv1 = DialogLayout.findViewById(R.id.Tv1);
				TextView Tv2 = DialogLayout.findViewById(R.id.Tv2);
				Message1.setText("Dear".concat(" ".concat(Name.concat(","))));
				Message2.setText("Your Password Reset OTP Code Has Been Sent To Your Email Address : ".concat(EmailAddress));
				{
					GradientDrawable drawable = new GradientDrawable();
					drawable.setCornerRadius(18);
					drawable.setColor(0xFF0C0C25);
					BG.setBackground(drawable);
				}
				Tv1.setTextSize(17);
				Tv2.setTextSize(17);
				Title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox7.ttf"), Typeface.NORMAL);
				Message1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
				Message2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
				Tv1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox2.ttf"), Typeface.NORMAL);
				Tv2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox2.ttf"), Typeface.NORMAL);
				_RippleRound(Cancel, "#9D9E9E", "#FBFBFB", 10, 0, "#FFFFFF");
				_RippleRound(Ok, "#1A227E", "#FBFBFB", 10, 0, "#FFFFFF");
				// Switches the recovery panel from the number form to the four code boxes and puts
				// the cursor in the first one.
				Ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						Sheet.dismiss();
						Code1.requestFocus();
						Img3.setVisibility(View.GONE);
						L3.setVisibility(View.GONE);
						L4.setVisibility(View.VISIBLE);
					}
				});
				Cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						Sheet.dismiss();
						_TransitionManager(BG, 1);
						RegisterBG.setVisibility(View.VISIBLE);
						ForgotBG.setVisibility(View.GONE);
						LoginBG.setVisibility(View.GONE);
					}
				});
				// The sheet cannot be dismissed by tapping outside or pressing back; the user must
				// choose Ok or Cancel.
				Sheet.setCancelable(false);
				Sheet.show();
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				LoaderDialog.getInstance(ShuvoRegistrationActivity.this).dismiss();
				_CustomToast("Oops ! ", _message, "Error");
			}
		};
		
		// Reads settings only from the child keyed "Orin_Admin" under the admin path: the
		// registration video link and the two referral bonus amounts. Keys missing from the child
		// leave the current values unchanged.
		_Shuvo_Admin_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// Children with any other key are ignored.
				if (_childKey.equals("Orin_Admin")) {
					if (_childValue.containsKey("Registration Video")) {
						Video = _childValue.get("Registration Video").toString();
					}
					if (_childValue.containsKey("Refer Bonus 1")) {
						Bonus1 = _childValue.get("Refer Bonus 1").toString();
					}
					if (_childValue.containsKey("Refer Bonus 2")) {
						Bonus2 = _childValue.get("Refer Bonus 2").toString();
					}
				}
			}
			
			// Same update as onChildAdded, so admin edits take effect while the screen is open.
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				if (_childKey.equals("Orin_Admin")) {
					if (_childValue.containsKey("Registration Video")) {
						Video = _childValue.get("Registration Video").toString();
					}
					if (_childValue.containsKey("Refer Bonus 1")) {
						Bonus1 = _childValue.get("Refer Bonus 1").toString();
					}
					if (_childValue.containsKey("Refer Bonus 2")) {
						Bonus2 = _childValue.get("Refer Bonus 2").toString();
					}
				}
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			// Also reads the removed snapshot's values, so removing the child leaves the last
			// values in place rather than blanking them.
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				if (_childKey.equals("Orin_Admin")) {
					if (_childValue.containsKey("Registration Video")) {
						Video = _childValue.get("Registration Video").toString();
					}
					if (_childValue.containsKey("Refer Bonus 1")) {
						Bonus1 = _childValue.get("Refer Bonus 1").toString();
					}
					if (_childValue.containsKey("Refer Bonus 2")) {
						Bonus2 = _childValue.get("Refer Bonus 2").toString();
					}
				}
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		Shuvo_Admin.addChildEventListener(_Shuvo_Admin_child_listener);
		
		Auth_updateEmailListener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				final boolean _success = task.isSuccessful();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				
			}
		};
		
		Auth_updatePasswordListener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				final boolean _success = task.isSuccessful();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				
			}
		};
		
		Auth_emailVerificationSentListener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				final boolean _success = task.isSuccessful();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				
			}
		};
		
		Auth_deleteUserListener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				final boolean _success = task.isSuccessful();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				
			}
		};
		
		Auth_phoneAuthListener = new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> task) {
				final boolean _success = task.isSuccessful();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				
			}
		};
		
		Auth_updateProfileListener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				final boolean _success = task.isSuccessful();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				
			}
		};
		
		Auth_googleSignInListener = new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> task) {
				final boolean _success = task.isSuccessful();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				
			}
		};
		
		// On success, builds and writes the new profile, credits any referrer and navigates home
		// after two delays. On failure, shows the error after a delay, with the duplicate-account
		// message reworded for numbers.
		_Auth_create_user_listener = new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> _param1) {
				final boolean _success = _param1.isSuccessful();
				final String _errorMessage = _param1.getException() != null ? _param1.getException().getMessage() : "";
				if (_success) {
					// Must run before the map is built so UserReferCode holds the fresh
					// ten-character code.
					_ReferCodeGenerator();
					SHUVO_USERS = new HashMap<>();
					// Name, Email and Password are reread from the live fields without trimming,
					// so those fields must stay unchanged until this callback runs.
					SHUVO_USERS.put("Name", Firstname.getText().toString().concat(" ".concat(Lastname.getText().toString())));
					SHUVO_USERS.put("Email", Email.getText().toString());
					SHUVO_USERS.put("Number", FirebaseAuth.getInstance().getCurrentUser().getEmail().replace("@gmail.com", ""));
					SHUVO_USERS.put("Password", Password.getText().toString());
					SHUVO_USERS.put("Refer Code", UserReferCode);
					SHUVO_USERS.put("ProfileUrl", "Null");
					SHUVO_USERS.put("Winning", "0");
					SHUVO_USERS.put("Total Win", "0");
					SHUVO_USERS.put("Total Kill", "0");
					SHUVO_USERS.put("Verify Badge", "False");
					SHUVO_USERS.put("UserBan", "False");
					SHUVO_USERS.put("Deposit", "False");
					SHUVO_USERS.put("FcmID", FcmID);
					// A referred user starts with Bonus1 as Balance, and everyone else starts with
					// "0". All amounts are stored as strings.
					if (Refer.equals("True")) {
						SHUVO_USERS.put("Balance", Bonus1);
					}
					else {
						SHUVO_USERS.put("Balance", "0");
					}
					// The record key is the number, which is what the recovery lookup, the
					// referral credit and the sign-in FcmID update all rely on.
					Shuvo_Users.child(FirebaseAuth.getInstance().getCurrentUser().getEmail().replace("@gmail.com", "")).updateChildren(SHUVO_USERS);
					SHUVO_USERS.clear();
					if (Refer.equals("True")) {
						SHUVO_USERS.clear();
						final String _bonus = Bonus2;
						// The referrer's Balance is updated in a transaction so concurrent credits
						// are not lost. The bonus is captured in a final local, so later admin
						// changes do not alter an update in progress.
						Shuvo_Users.child(ReferNumber).child("Balance").runTransaction(new Transaction.Handler() {
							@Override
							public Transaction.Result doTransaction(MutableData _balance) {
								// String arithmetic via BigDecimal: "10.50" plus "5" gives 15.50,
								// and stripTrailingZeros with toPlainString stores "15.5". A
								// missing balance counts as "0", so the result is "5", and "20"
								// plus "0" stays "20" instead of "2E+1".
								_balance.setValue(new BigDecimal(_balance.getValue() == null ? "0" : _balance.getValue().toString()).add(new BigDecimal(_bonus)).stripTrailingZeros().toPlainString());
								return Transaction.success(_balance);
							}
							@Override
							public void onComplete(DatabaseError _databaseError, boolean _committed, DataSnapshot _dataSnapshot) {
							}
						});
						
					}
					// Two stages: after 1000 to 2500 ms the loader closes and the success toast
					// shows, then after another 500 to 1000 ms ShuvoHomeActivity starts and this
					// screen finishes, 1.5 to 3.5 s in total.
					SHUVO_TIMER = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									LoaderDialog.getInstance(ShuvoRegistrationActivity.this).dismiss();
									_CustomToast("Registration Success ! ", "Sending To Home Page", "Success");
									SHUVO_TIMER = new TimerTask() {
										@Override
										public void run() {
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													SHUVO_NEW_XML.setClass(getApplicationContext(), ShuvoHomeActivity.class);
													startActivity(SHUVO_NEW_XML);
													overridePendingTransition(R.anim.slide_fade_in, R.anim.slide_fade_out);
													// finish removes this screen, so back from the home
													// page does not return here.
													finish();
												}
											});
										}
									};
									_timer.schedule(SHUVO_TIMER, SketchwareUtil.getRandom(500, 1000));
								}
							});
						}
					};
					_timer.schedule(SHUVO_TIMER, SketchwareUtil.getRandom(1000, 2500));
				}
				else {
					SHUVO_TIMER = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									LoaderDialog.getInstance(ShuvoRegistrationActivity.this).dismiss();
									// Matches Firebase's exact message text. Because the auth
									// email is derived from the number, this case means the number
									// is taken.
									if (_errorMessage.equals("The email address is already in use by another account.")) {
										_CustomToast("Oops ! ", "Mobile Number Is Already Registered", "Error");
									}
									else {
										_CustomToast("Oops ! ", _errorMessage, "Error");
									}
								}
							});
						}
					};
					_timer.schedule(SHUVO_TIMER, SketchwareUtil.getRandom(1500, 3000));
				}
			}
		};
		
		// On success, refreshes only the FcmID field of the user's record, then follows the same
		// two-stage delay to ShuvoHomeActivity as registration.
		_Auth_sign_in_listener = new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> _param1) {
				final boolean _success = _param1.isSuccessful();
				final String _errorMessage = _param1.getException() != null ? _param1.getException().getMessage() : "";
				if (_success) {
					SHUVO_USERS = new HashMap<>();
					SHUVO_USERS.put("FcmID", FcmID);
					// updateChildren with one key leaves the record's other fields untouched.
					Shuvo_Users.child(FirebaseAuth.getInstance().getCurrentUser().getEmail().replace("@gmail.com", "")).updateChildren(SHUVO_USERS);
					SHUVO_USERS.clear();
					SHUVO_TIMER = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									LoaderDialog.getInstance(ShuvoRegistrationActivity.this).dismiss();
									_CustomToast("Login Success ! ", "Sending To Home Page", "Success");
									SHUVO_TIMER = new TimerTask() {
										@Override
										public void run() {
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													SHUVO_NEW_XML.setClass(getApplicationContext(), ShuvoHomeActivity.class);
													startActivity(SHUVO_NEW_XML);
													overridePendingTransition(R.anim.slide_fade_in, R.anim.slide_fade_out);
													finish();
												}
											});
										}
									};
									_timer.schedule(SHUVO_TIMER, SketchwareUtil.getRandom(500, 1000));
								}
							});
						}
					};
					_timer.schedule(SHUVO_TIMER, SketchwareUtil.getRandom(1000, 2500));
				}
				else {
					SHUVO_TIMER = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									LoaderDialog.getInstance(ShuvoRegistrationActivity.this).dismiss();
									// Exact-text match of Firebase's wrong-credentials message,
									// shown to the user as "No User Found"; any other failure
									// shows Firebase's own text.
									if (_errorMessage.equals("An internal error has occurred. [ INVALID_LOGIN_CREDENTIALS ]")) {
										_CustomToast("Oops ! ", "No User Found", "Error");
									}
									else {
										_CustomToast("Oops ! ", _errorMessage, "Error");
									}
								}
							});
						}
					};
					_timer.schedule(SHUVO_TIMER, SketchwareUtil.getRandom(1500, 3000));
				}
			}
		};
		
		_Auth_reset_password_listener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> _param1) {
				final boolean _success = _param1.isSuccessful();
				
			}
		};
	}
	
	/**
	 * Styles the window and panels, fixes field lengths, fetches the FCM token and opens on the
	 * login panel. It runs once, either from onCreate or after the permission answer.
	 */
	private void initializeLogic() {
		// Draws the layout behind a transparent status bar: the translucent flag is cleared so the
		// bar colour can be set, and the layout flags extend content under it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window w = getWindow();
			w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			w.setStatusBarColor(Color.TRANSPARENT);
			w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		}
		// Focusing the Email field opens the system account chooser for Google accounts instead of
		// letting the user type. The result returns through onActivityResult with request code 94.
		Email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View _view, boolean _hasFocus) {
				if (_hasFocus) {
					// Focus is given up at once so no typing begins here, and every later tap that
					// refocuses the field opens the chooser again.
					Email.clearFocus();

					// Let the user pick an account instead of typing the address
					Intent intent = AccountManager.newChooseAccountIntent(
						null, null,
						new String[] {"com.google"}, // only Google accounts
						false, null, null, null, null
					);
					startActivityForResult(intent, 94);
				}
			}
			});
		
		
		
		UpperCase = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		Numbers = "0123456789";
		// Letters come before digits, so Choice indexes 0 to 25 are "A" to "Z" and 26 to 35 are
		// "0" to "9".
		All = UpperCase.concat(Numbers);
		// The visible app label, sent with the reset-mail request as the appname parameter.
		APP_NAME = getApplicationInfo().loadLabel(getPackageManager()).toString();
		L4.setVisibility(View.GONE);
		_FcmDeviceID();
		_HOME_UI();
		// Eleven characters for the number fields, matching the registration length check, and one
		// per OTP box.
		_editText(Number, 11);
		_editText(LoginNumber, 11);
		_editText(ForgotNumber, 11);
		_editText(Code1, 1);
		_editText(Code2, 1);
		_editText(Code3, 1);
		_editText(Code4, 1);
		// Login is the starting panel; the other two are hidden so only one panel shows.
		LoginBG.setVisibility(View.VISIBLE);
		RegisterBG.setVisibility(View.GONE);
		ForgotBG.setVisibility(View.GONE);
		// Empty bonuses become "0" so the BigDecimal credit and the starting Balance always have a
		// number to parse. Only empty values are replaced, so amounts already delivered by the
		// admin listener are kept.
		if (Bonus1.equals("")) {
			Bonus1 = "0";
		}
		if (Bonus2.equals("")) {
			Bonus2 = "0";
		}
		
	}
	/**
	 * Puts the chosen account's name, the "authAccount" extra, into Email. A cancelled chooser
	 * returns a result other than RESULT_OK and leaves the field as it was.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 94) {
			if (resultCode == Activity.RESULT_OK) {
				String accountName = data.getStringExtra("authAccount");
				Email.setText(accountName);
			}
		}
	}

	
	/**
	 * Detaches both database listeners so they no longer update this activity. Cancelling the
	 * timer drops any pending delayed steps, including a queued navigation.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Shuvo_Users.removeEventListener(_Shuvo_Users_child_listener);
		Shuvo_Admin.removeEventListener(_Shuvo_Admin_child_listener);
		_timer.cancel();
	}
	
	/**
	 * Each panel is checked in turn without else. The order matters: each branch hides its own
	 * panel, so a later check never fires for the same press.
	 */
	@Override
	public void onBackPressed() {
		// On the login panel, back closes the screen.
		if (LoginBG.getVisibility() == View.VISIBLE) {
			finish();
		}
		// Registration goes back to login and clears the form, like Back1.
		if (RegisterBG.getVisibility() == View.VISIBLE) {
			_TransitionManager(BG, 1);
			ForgotBG.setVisibility(View.GONE);
			RegisterBG.setVisibility(View.GONE);
			LoginBG.setVisibility(View.VISIBLE);
			Firstname.setText("");
			Lastname.setText("");
			Email.setText("");
			Number.setText("");
			Password.setText("");
			Promocode.setText("");
		}
		// Recovery goes back to the registration panel and clears the number and code boxes, like
		// Back3.
		if (ForgotBG.getVisibility() == View.VISIBLE) {
			_TransitionManager(BG, 1);
			ForgotBG.setVisibility(View.GONE);
			RegisterBG.setVisibility(View.VISIBLE);
			LoginBG.setVisibility(View.GONE);
			ForgotNumber.setText("");
			Code1.setText("");
			Code2.setText("");
			Code3.setText("");
			Code4.setText("");
		}
	}
	
	
	/**
	 * Applies the fixed sizes, fonts and backgrounds for all three panels: white rounded cards,
	 * bordered code boxes, pill-shaped main buttons, and an outlined pill for Forgot.
	 */
	public void _HOME_UI() {
		Img2.setElevation(5);
		Img3.setElevation(5);
		Tv1.setTextSize(17);
		Tv8.setTextSize(17);
		Tv14.setTextSize(17);
		Firstname.setTextSize(15);
		Lastname.setTextSize(15);
		Email.setTextSize(15);
		Number.setTextSize(15);
		Password.setTextSize(15);
		Promocode.setTextSize(15);
		LoginNumber.setTextSize(15);
		LoginPassword.setTextSize(15);
		ForgotNumber.setTextSize(15);
		Tv6.setTextSize(12);
		Tv7.setTextSize(12);
		Tv13.setTextSize(14);
		Tv2.setTextSize(33);
		Tv9.setTextSize(33);
		Tv15.setTextSize(33);
		Tv1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox4.ttf"), Typeface.NORMAL);
		Tv2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox6.ttf"), Typeface.BOLD);
		Tv3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
		Tv4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox2.ttf"), Typeface.NORMAL);
		Tv5.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox2.ttf"), Typeface.NORMAL);
		Tv8.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox4.ttf"), Typeface.NORMAL);
		Tv9.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox6.ttf"), Typeface.BOLD);
		Tv10.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
		Tv11.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox2.ttf"), Typeface.NORMAL);
		Tv12.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
		Tv13.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox2.ttf"), Typeface.NORMAL);
		Tv14.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox4.ttf"), Typeface.NORMAL);
		Tv15.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox6.ttf"), Typeface.BOLD);
		Tv16.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
		Tv17.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox2.ttf"), Typeface.NORMAL);
		Tv18.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox4.ttf"), Typeface.BOLD);
		Firstname.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
		Lastname.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
		Email.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
		Number.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
		Password.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
		Promocode.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
		LoginNumber.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
		LoginPassword.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
		ForgotNumber.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
		Tv6.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
		Tv7.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox5.ttf"), Typeface.NORMAL);
		{
			GradientDrawable drawable = new GradientDrawable();
			drawable.setCornerRadius(15);
			drawable.setColor(0xFFFFFFFF);
			L1.setBackground(drawable);
		}
		{
			GradientDrawable drawable = new GradientDrawable();
			drawable.setCornerRadius(15);
			drawable.setColor(0xFFFFFFFF);
			L2.setBackground(drawable);
		}
		{
			GradientDrawable drawable = new GradientDrawable();
			drawable.setCornerRadius(15);
			drawable.setColor(0xFFFFFFFF);
			L3.setBackground(drawable);
		}
		{
			GradientDrawable drawable = new GradientDrawable();
			drawable.setCornerRadius(15);
			drawable.setColor(0xFFFFFFFF);
			L4.setBackground(drawable);
		}
		{
			GradientDrawable drawable = new GradientDrawable();
			drawable.setCornerRadius(12);
			drawable.setStroke(2, 0xFF0C0C25);
			drawable.setColor(0xFFFFFFFF);
			Code1.setBackground(drawable);
		}
		{
			GradientDrawable drawable = new GradientDrawable();
			drawable.setCornerRadius(12);
			drawable.setStroke(2, 0xFF0C0C25);
			drawable.setColor(0xFFFFFFFF);
			Code2.setBackground(drawable);
		}
		{
			GradientDrawable drawable = new GradientDrawable();
			drawable.setCornerRadius(12);
			drawable.setStroke(2, 0xFF0C0C25);
			drawable.setColor(0xFFFFFFFF);
			Code3.setBackground(drawable);
		}
		{
			GradientDrawable drawable = new GradientDrawable();
			drawable.setCornerRadius(12);
			drawable.setStroke(2, 0xFF0C0C25);
			drawable.setColor(0xFFFFFFFF);
			Code4.setBackground(drawable);
		}
		// A radius of 360 exceeds half of any button height here, so the ends become fully round
		// pills.
		_RippleRound(Register, "#1A227E", "#FBFBFB", 360, 0, "#FFFFFF");
		_RippleRound(Login, "#1A227E", "#FBFBFB", 360, 0, "#FFFFFF");
		_RippleRound(Send, "#1A227E", "#FBFBFB", 360, 0, "#FFFFFF");
		{
			GradientDrawable drawable = new GradientDrawable();
			drawable.setCornerRadius(360);
			drawable.setStroke(3, 0xFF1A227E);
			drawable.setColor(0xFFFFFFFF);
			Forgot.setBackground(drawable);
		}
	}
	
	
	/**
	 * Gives a view a rounded background in the _focus colour that ripples in the _pressed colour.
	 * Radius and stroke are doubles cast to float and int, and a stroke of 0 draws no outline.
	 */
	public void _RippleRound(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable gradientDrawable = new android.graphics.drawable.GradientDrawable();
		gradientDrawable.setColor(Color.parseColor(_focus));
		gradientDrawable.setCornerRadius((float)_round);
		// The "#" is removed and added back, so "FFFFFF" and "#FFFFFF" both parse.
		gradientDrawable.setStroke((int)_stroke, Color.parseColor("#"+_strokeColor.replace("#", "")));
		// A one-entry ColorStateList with an empty state set matches every state, so the ripple
		// always uses _pressed. The mask is null, so the ripple is bounded by the rounded content.
		android.graphics.drawable.RippleDrawable rippleDrawable = new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{ (Color.parseColor(_pressed)) }), gradientDrawable, null);
		
		_view.setBackground(rippleDrawable);
	}
	
	
	
	
	
	
	/**
	 * Plain rounded background with a border. The colours go straight to Color.parseColor, so they
	 * need their "#" prefix.
	 */
	public void _RoundAndBorder(final View _view, final String _color, final double _border, final String _border_color, final double _radius) {
		android.graphics.drawable.GradientDrawable gradientDrawable = new android.graphics.drawable.GradientDrawable();
		gradientDrawable.setColor(Color.parseColor(_color));
		gradientDrawable.setCornerRadius((int)_radius);
		gradientDrawable.setStroke((int)_border, Color.parseColor(_border_color));
		_view.setBackground(gradientDrawable);
	}
	
	
	/**
	 * Shows a custom toast with a green check style for "Success" or a red error style for
	 * "Error". Any other type string shows nothing.
	 */
	public void _CustomToast(final String _title, final String _content, final String _type) {
		if (_type.equals("Success")) {
			// Inflate the custom layout
			View view1 = getLayoutInflater().inflate(R.layout.toast, null);
			
			LinearLayout border = view1.findViewById(R.id.border);
			LinearLayout Body = view1.findViewById(R.id.Body);
			TextView title = view1.findViewById(R.id.title);
			TextView content = view1.findViewById(R.id.content);
			ImageView image = view1.findViewById(R.id.image_logo);
			
			// The toast is queued with show before its fields are filled; the values set below go
			// onto the same view object.
			Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
			toast.setView(view1);
			toast.show();
			
			// Set values
			image.setImageResource(R.drawable.success1);
			// Both text lines use one asset font, with the title bold.
			title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/toast.ttf"), Typeface.BOLD);
			content.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/toast.ttf"), Typeface.NORMAL);
			_RoundAndBorder(border, "#008F01", 0, "#ffffff", 18);
			title.setTextSize(17f);
			content.setTextSize(13);
			title.setText(_title);
			content.setText(_content);
			
		} else if (_type.equals("Error")) {
			// Inflate the custom layout
			View view1 = getLayoutInflater().inflate(R.layout.toast, null);
			
			LinearLayout border = view1.findViewById(R.id.border);
			LinearLayout Body = view1.findViewById(R.id.Body);
			TextView title = view1.findViewById(R.id.title);
			TextView content = view1.findViewById(R.id.content);
			ImageView image = view1.findViewById(R.id.image_logo);
			
			Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
			toast.setView(view1);
			toast.show();
			
			// Set values
			image.setImageResource(R.drawable.error1);
			title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/toast.ttf"), Typeface.BOLD);
			content.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/toast.ttf"), Typeface.NORMAL);
			// Same layout as the success toast, with a red background and the error icon.
			_RoundAndBorder(border, "#F44236", 0, "#ffffff", 18);
			title.setTextSize(17f);
			content.setTextSize(13);
			title.setText(_title);
			content.setText(_content);
		}
	}
	
	
	/**
	 * Animates the next layout change under a view with an AutoTransition. The view must be a
	 * LinearLayout or the cast fails, and the duration is in milliseconds, so the value 1 used
	 * throughout makes the change effectively instant.
	 */
	public void _TransitionManager(final View _view, final double _duration) {
		LinearLayout _viewGroup = (LinearLayout) _view;
		android.transition.AutoTransition autoTransition = new android.transition.AutoTransition();
		autoTransition.setDuration((long)_duration);
		android.transition.TransitionManager.beginDelayedTransition(_viewGroup, autoTransition);
	}
	
	
	/**
	 * Splits _characters into one-character strings in Choice, replacing its old contents; for
	 * example "AB1" gives "A", "B", "1". An empty string leaves Choice empty.
	 */
	public void _CharacterChoice(final String _characters) {
		Pos = 0;
		Choice.clear();
		for(int _repeat = 0; _repeat < _characters.length(); _repeat++) {
			Choice.add(_characters.substring((int)Pos, (int)(Pos + 1)));
			Pos++;
		}
	}
	
	
	/**
	 * Builds UserReferCode from 10 random picks out of the 36-character Choice list, with index
	 * bounds 0 to 35. Characters may repeat, and the result is not checked against existing codes.
	 */
	public void _ReferCodeGenerator() {
		_CharacterChoice(All);
		UserReferCode = "";
		for(int _repeat = 0; _repeat < 10; _repeat++) {
			UserReferCode = UserReferCode.concat(Choice.get(SketchwareUtil.getRandom(0, Choice.size() - 1)));
		}
	}
	
	
	/**
	 * Fetches the instance token asynchronously and stores it in FcmID only on success. A failed
	 * fetch leaves the previous value, empty at start.
	 */
	public void _FcmDeviceID() {
		FirebaseInstanceId.getInstance().getInstanceId()
				.addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
					@Override
					public void onComplete(@NonNull Task<InstanceIdResult> task) {
						if (task.isSuccessful()) {
							String deviceToken = task.getResult().getToken();
							FcmID = deviceToken;
						}
					}
				});
	}
	
	
	/**
	 * Replaces all input filters on the view with a single length cap, for example 11 turns a
	 * pasted 13-digit number into its first 11 characters.
	 */
	public void _editText(final TextView _textview, final double _letters) {
		_textview.setFilters(new InputFilter[] {
			new InputFilter.LengthFilter((int)_letters)
		});
	}
	
	
	/**
	 * Short plain toast on the application context.
	 */
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * X position of the view in its window, taken from getLocationInWindow.
	 */
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	/**
	 * Inclusive range: getRandom(1500, 3000) calls nextInt(1501), giving 0 to 1500, then adds
	 * 1500, so the result is 1500 to 3000. Passing _max below _min makes nextInt throw.
	 */
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		// Collects only positions whose checked flag is true, in the order of the sparse array's
		// keys, as doubles.
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	/**
	 * Converts a dp value to pixels for this display's density, for example 10 dp at density 2.0
	 * gives 20 px.
	 */
	@Deprecated
	public float getDip(int _input) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	/**
	 * Screen width in pixels from the current display metrics.
	 */
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	/**
	 * Screen height in pixels from the current display metrics.
	 */
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
