/*
 * Reuses HistoryPaymentActivity's setup, encryption and paging, and changes only the tab name, the
 * set of listeners and the request class and path; answers go to the same response and error
 * listeners as on the payment screen.
 */
package bd.net.sysnet.bdtakaload;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import com.github.clans.fab.FloatingActionButton;

/**
 * Payments the signed-in account received from its parent: the payment history screen with its
 * own path and listeners.
 */
public class HistoryReceiveActivity extends HistoryPaymentActivity {

    @Override
    String historyName() {
        return "Receive History";
    }

    /**
     * Same widgets in the same order as the parent's bindListeners, but with the Receive listener
     * classes, each given this activity.
     */
    @Override
    void bindListeners() {
        toolbar.setNavigationOnClickListener(new HistoryReceiveSecondClickListener(this));
        recyclerView.post(new HistoryReceiveRetryRunnable(this));
        adapter.setLoadMoreListener(new HistoryReceiveLoadMoreCallback(this));
        setupMenuIconAnimation(new HistoryReceiveMenuAnimatorListener(this));
        ((FloatingActionButton) findViewById(R.id.fab_history_payment_all)).setOnClickListener(new HistoryReceiveTypeZeroClickListener(this));
        ((FloatingActionButton) findViewById(R.id.fab_history_payment_transfer)).setOnClickListener(new HistoryReceiveTypeOneClickListener(this));
        ((FloatingActionButton) findViewById(R.id.fab_history_payment_return)).setOnClickListener(new HistoryReceiveTypeTwoClickListener(this));
        ((FloatingActionButton) findViewById(R.id.fab_history_payment_refund)).setOnClickListener(new HistoryReceiveTypeThreeClickListener(this));
    }

    @Override
    StringRequest historyRequest() {
        // Posts to url + "/receiveHistory" and builds the body with HistoryReceiveRequest.
        return new HistoryReceiveRequest(this, Request.Method.POST, url + "/receiveHistory",
                new HistoryPaymentResponseListener(this), new HistoryPaymentErrorListener(this));
    }
}
