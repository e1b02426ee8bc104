/*
 * Runs the forgot-password screen. onCreate binds the views, adds a title, and makes a tap on the
 * email field's right-hand icon show a contact-centre dialog. send shows a loading dialog and
 * reads the input, which may be an email address or an employee id. It needs READ_PHONE_STATE:
 * when that is missing it requests it with code 100, and onRequestPermissionsResult calls send
 * again once it is granted. It then POSTs a JSON body built from the channel, the device id and
 * the user account, and shows a success or not-found dialog depending on the reply's respMsg.
 */
package com.zenlezo.myregis.forgot;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.utils.ApiUrls;
import com.zenlezo.myregis.utils.DeviceUtils;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.ServiceUtils;
import com.zenlezo.myregis.utils.ViewUtils;

import java.util.regex.Pattern;

import org.json.JSONObject;

public class ForgotActivity extends AppCompatActivity {

    //region Variables
    @BindView(R.id.arrow_forward)
    ImageView arrowForward;
    @BindView(R.id.center)
    LinearLayout center;
    @BindView(R.id.label)
    TextView label;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.tvSend)
    TextView tvSend;

    /**
     * The loading dialog is shown and dismissed through this instance, while each result dialog is
     * built on a new DialogManager.
     */
    DialogManager dialogHelper;

    //endregion

    // region Main

    public static boolean isValidEmail(String enteredEmail) {
        String EMAIL_REGEX = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        Pattern EMAIL_PATTERN = Pattern.compile(EMAIL_REGEX, Pattern.CASE_INSENSITIVE);
        return EMAIL_PATTERN.matcher(enteredEmail).matches();
    }

    public void addForgotTitle() {
        arrowForward.setVisibility(View.GONE);
        TextView tvTitle = new TextView(this);
        tvTitle.setText(getString(R.string.label_forgot_password));
        // getDimension already returns pixels, so the PX unit keeps the size from being scaled a
        // second time.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_label_toolbar_size));
        tvTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
        center.addView(tvTitle);
        // The new title is passed in as well, so the font is applied only after the title exists.
        ViewUtils.applyFont(ForgotActivity.this, label, etEmail, tvSend, tvTitle);
    }
    //endregion


    //region Overrides
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    //endregion

    //region project Activity

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        // Binding must come before addForgotTitle and the touch listener, since both use bound
        // fields.
        ButterKnife.bind(this);

        dialogHelper = new DialogManager(this);

        addForgotTitle();

        etEmail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                // right-hand icon.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release counts as a tap on the icon when its x lies within the icon's
                    // width of the field's right edge; with right 1000 and a 48-pixel icon, x must
                    // be at least 952.
                    if (event.getRawX() >= (etEmail.getRight() - etEmail.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        dialogHelper.showOkDialog(getString(R.string.detail_contact_center), new DialogManager.DialogCallback() {
                            @Override
                            public void onPositive() {
                            }

                            @Override
                            public void onNegative() {
                            }
                        });
                        // Consuming the event stops the field from handling this tap, while
                        // returning false below leaves normal editing alone.
                        return true;
                    }
                }
                return false;
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // 100 is the request code used in send, so this branch resumes that flow.
            case 100: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // send runs from the start, including a new loading dialog; if permission is
                    // refused nothing further happens.
                    send();
                }
            }
        }
    }

    @OnClick(R.id.back)
    public void back() {
        onBackPressed();
    }

    @OnClick(R.id.btnSend)
    public void send() {

        try {
            // Shown first, so the empty-input branch, the permission request and the response
            // callbacks below dismiss it.
            dialogHelper.showLoadingDialog();

            // Trimming makes input of only spaces count as empty.
            String empId = etEmail.getText().toString().trim();

            if (empId.equalsIgnoreCase("")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new DialogManager(ForgotActivity.this).showOkDialog(getString(R.string.label_empty_forget_password), new DialogManager.DialogCallback() {
                            @Override
                            public void onPositive() {
                            }

                            @Override
                            public void onNegative() {
                            }
                        });
                    }
                });
                dialogHelper.dismissDialog();
                return;
            }

            // Always true here, because empty input has already returned.
            if (!empId.equalsIgnoreCase("")) {
                final TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

                JSONObject json = new JSONObject();
                json.put("channel", "PM-Mobile");


                // Without the permission the request goes out and this call ends; the permission
                // result callback carries the flow on.
                if (ContextCompat.checkSelfPermission(ForgotActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    String[] PERMISSIONS_PHONE_STATE = {
                            Manifest.permission.READ_PHONE_STATE
                    };
                    //Asking request Permissions
                    ActivityCompat.requestPermissions(ForgotActivity.this, PERMISSIONS_PHONE_STATE, 100);
                    dialogHelper.dismissDialog();
                    return;
                } else {
                    //permission is already granted
                    //noinspection HardwareIds
                    String extId = DeviceUtils.getAndroidId(this, telephonyManager);
                    // extId is added only on this branch, when the permission is already held.
                    json.put("extId", extId);
                }

                //region userAccount
                JSONObject userAccount = new JSONObject();
                String emailAddressProp = "emailAddress";
                String empIdProp = "empId";
                String idProp = isValidEmail(empId) ? emailAddressProp : empIdProp;
                userAccount.put(idProp, empId);
                json.put("userAccount", userAccount);
                //endregion

                Log.d("Log", json.toString());


                // The body is the JSON text; the reply arrives in the callbacks below, which post
                // their dialogs through runOnUiThread.
                ServiceUtils.sendRawRequest(this, ApiUrls.forgotPasswordUrl, ServiceUtils.Method.POST, null, json.toString(), new ServiceUtils.ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            Log.d("Log", jsonObject.toString());

                            // A reply without respMsg shows no dialog; only the loading dialog is
                            // dismissed.
                            if (jsonObject.has("respMsg")) {
                                Object respMsg = jsonObject.getString("respMsg");
                                // The comparison ignores case, and any value other than SUCCESS
                                // shows the not-found message.
                                if (respMsg.toString().equalsIgnoreCase("SUCCESS")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            new DialogManager(ForgotActivity.this).showOkDialog(getString(R.string.label_done_forget_password), new DialogManager.DialogCallback() {
                                                @Override
                                                public void onPositive() {
                                                }

                                                @Override
                                                public void onNegative() {
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            new DialogManager(ForgotActivity.this).showOkDialog(getString(R.string.label_notfound_forget_password), new DialogManager.DialogCallback() {
                                                @Override
                                                public void onPositive() {
                                                }

                                                @Override
                                                public void onNegative() {
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        } catch (Exception ex) {
                            // A reply that cannot be parsed as JSON also shows the not-found
                            // message.
                            ex.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new DialogManager(ForgotActivity.this).showOkDialog(getString(R.string.label_notfound_forget_password), new DialogManager.DialogCallback() {
                                        @Override
                                        public void onPositive() {
                                        }

                                        @Override
                                        public void onNegative() {
                                        }
                                    });

                                }
                            });
                        } finally {
                            // The finally block dismisses the loading dialog whether or not
                            // parsing succeeded.
                            dialogHelper.dismissDialog();
                        }
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        ex.printStackTrace();
                        // On failure the loading dialog is dismissed before the not-found dialog
                        // is posted.
                        dialogHelper.dismissDialog();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new DialogManager(ForgotActivity.this).showOkDialog(getString(R.string.label_notfound_forget_password), new DialogManager.DialogCallback() {
                                    @Override
                                    public void onPositive() {
                                    }

                                    @Override
                                    public void onNegative() {
                                    }
                                });

                            }
                        });
                    }
                });
            }

        } catch (Exception ex) {
            // Exceptions raised while building or sending the request are only logged here.
            ex.printStackTrace();
        }

    }
    //endregion
}
