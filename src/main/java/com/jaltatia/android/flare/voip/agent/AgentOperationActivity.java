/*
 * Screen where an agent picks a code for one operation: log out, switch to auxiliary work mode, or
 * send a call work code. onCreate reads the operation type from the launching intent, sets up the
 * toolbar, adds the list fragment on first creation and subscribes to agent service events.
 * onDestroy unbinds the views and unsubscribes. The list items report the chosen code back through
 * onAgentEnterOperationCode, which dispatches on the operation type to the registration manager or
 * the agent manager and then closes the screen.
 */
package com.jaltatia.android.flare.voip.agent;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.FlareDaggerAppCompatActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.dialogs.ErrorDialogFragment;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.clientservices.agent.AgentException;
import com.jaltatia.clientservices.agent.AgentService;
import com.jaltatia.clientservices.agent.AgentServiceCompletionHandler;
import com.jaltatia.clientservices.agent.AgentServiceListener;
import com.jaltatia.clientservices.agent.AgentWorkMode;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;

public class AgentOperationActivity extends FlareDaggerAppCompatActivity implements AgentEnterOperationCodeListener {
    private final Logger log = LoggerFactory.getLogger(getClass());
    @Inject protected AgentService agentService;
    @Inject protected AgentManager agentManager;
    @Inject protected AgentRegistrationManager agentRegistrationManager;
    @DefaultSharedPreferences @Inject protected SharedPreferences sharedPreferences;
    @BindView(R.id.toolbar) protected Toolbar toolbar;
    @BindView(R.id.cancel_button_id) protected TextView cancelButton;
    @BindView(R.id.done_button_id) protected TextView doneButton;
    @BindView(R.id.toolbar_header_id) protected TextView toolbarHeader;
    private Unbinder unbinder;
    private AgentOperationType agentOperationType;
    /**
     * Closes the screen when capabilities change so that a call work code can no longer be sent.
     * It acts only while the screen is in SET_CALL_WORK_CODE mode; other modes ignore the event.
     */
    private final AgentServiceListener agentServiceListener = new BaseAgentServiceListener() {
        @Override
        public void onAgentCapabilitiesChanged(AgentService agentService) {
            if (agentOperationType == AgentOperationType.SET_CALL_WORK_CODE &&
                    !agentManager.canSendCallWorkCode()) {
                log.debug("Finish activity because agent capabilities have changed, and cannot send call work code");
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_operations_code);
        unbinder = ButterKnife.bind(this);
        // The type comes from the intent extra AGENT_OPERATION_TYPE. setUpToolbar and addFragment
        // both read the field, so it must be assigned before either runs.
        agentOperationType = (AgentOperationType) getIntent().getSerializableExtra("AGENT_OPERATION_TYPE");
        setUpToolbar();
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would put a second list in the container.
        if (savedInstanceState == null) {
            addFragment();
        }
        // Added here and removed in onDestroy, so the listener lives exactly as long as this
        // activity instance.
        agentService.addListener(agentServiceListener);

    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        agentService.removeListener(agentServiceListener);
        super.onDestroy();
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        toolbarHeader.setText(agentOperationType.getTitle());
        // The done button is hidden because a choice is made by tapping a list item, not by
        // confirming.
        doneButton.setVisibility(View.INVISIBLE);
        cancelButton.setText(R.string.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling a logout writes true to prefs_customer_service_toggled before
                // closing; cancelling any other operation writes nothing.
                if (agentOperationType == AgentOperationType.AGENT_LOGOUT) {
                    sharedPreferences.edit().putBoolean("prefs_customer_service_toggled", true).apply();
                }
                finish();
            }
        });
    }

    void addFragment() {
        // The fragment gets the same operation type, from which it picks the preference key for
        // its codes and whether to show the enter-code view.
        AgentOperationCodesListFragment agentOperationCodesListFragment = AgentOperationCodesListFragment.newInstance(agentOperationType);
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.container, agentOperationCodesListFragment, AgentOperationCodesListFragment.TAG);
        ft.commit();
    }

    /**
     * Used only when sending a call work code fails; the screen stays open so the agent can choose
     * again.
     */
    private void showSendWorkModeErrorAlert() {
        ErrorDialogFragment.newInstance(R.string.work_code_error_message,
                R.string.work_code_error_title, "", true).show(getSupportFragmentManager(), "ERROR_DIALOG_TAG");
    }

    @Override
    public void onAgentEnterOperationCode(final String workCode) {
        // A null or empty code closes the screen without calling any manager.
        if (TextUtils.isEmpty(workCode)) {
            log.debug("workCode is empty");
            finish();
            return;
        }

        // The value -1 remains only for SET_CALL_WORK_CODE, which sends the raw string. The other
        // types need a number: for example "12" parses to 12, while "ab" is logged and the screen
        // closes without acting.
        int reasonCode = -1;
        if (agentOperationType != AgentOperationType.SET_CALL_WORK_CODE) {
            try {
                reasonCode = Integer.parseInt(workCode);
            } catch (NumberFormatException exception) {
                log.error("Failed to get integer from workCode={} for agentOperation={}", workCode, agentOperationType);
                finish();
                return;
            }
        }
        // Logout and aux close the screen right after issuing the request; the work code path
        // closes only in the success callback.
        switch (agentOperationType) {
            case AGENT_LOGOUT:// log out
                agentRegistrationManager.logoutWithReasonCode(reasonCode);
                finish();

                break;
            case SET_AUX_REASON_CODE: // Aux
                agentManager.setAgentWorkMode(AgentWorkMode.AUXILIARY, reasonCode);
                finish();
                break;
            case SET_CALL_WORK_CODE: // work code
                agentManager.sendCallWorkCode(workCode, new AgentServiceCompletionHandler() {
                    @Override
                    public void onSuccess() {
                        log.debug("Send CallWorkCode is successful");
                        finish();
                    }

                    @Override
                    public void onError(AgentException exception) {
                        // On failure the activity stays open and shows the error dialog.
                        log.debug("Failed to send CallWorkCode={}", workCode);
                        showSendWorkModeErrorAlert();
                    }
                });
                break;
            default:
                break;
        }
    }
}
