/*
 * Each public request wraps its callback in a StringResultHandler that turns a failure message
 * into that request's result type, and submits an Op with its action through a main-thread task.
 * runWhenConnected keeps the queue and starts an Op once it heads it; start either runs the action
 * or joins a connection attempt in startConnection, where all waiters share one IabHelper setup.
 * Store listeners end the Op through finish or completeOpWithMessage, which move the queue on, and
 * the Op's finished flag turns any later answer for it, including one arriving after disconnect,
 * into a no-op.
 */
package ir.landavel.studio.parkking.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import ir.melderel.billingclient.IabHelper;
import ir.melderel.billingclient.util.IabResult;
import ir.melderel.billingclient.util.Inventory;
import ir.melderel.billingclient.util.Purchase;
import ir.melderel.billingclient.util.SkuDetails;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The Melderel store backend over the store's billing client. The client runs one operation at a
 * time, so operations queue as {@link Op}s and each starts when the one before it has finished; an
 * operation that finds the client unconnected connects first. Every result reaches its callback on
 * the main thread.
 */
public final class MelderelBackend implements StoreBackend {
    private static final String LOG_TAG = "StoreBilling";
    private static final String MARKET = "melderel";
    private static final int PURCHASE_REQUEST_CODE = 1001;

    private final Context context;
    private final String rsaKey;
    /** The connected client, or null. */
    private IabHelper helper;
    /** The client whose setup is under way, or null. */
    private IabHelper connecting;
    /**
     * Callbacks waiting on the setup in progress; reportConnection or disconnect answers each one
     * once and then empties the list.
     */
    private final List<Function1> connectCallbacks = new ArrayList<>();
    /**
     * Ops in submission order; the head is the op that is running or connecting, and only finish
     * or disconnect removes one.
     */
    private final ArrayDeque<Op> ops = new ArrayDeque<>();

    /** One queued operation. It finishes once: through its listener, or with a failure message. */
    public static final class Op {
        final MelderelBackend backend;
        /** Turns a failure message into the operation's typed result (a {@link StringResultHandler}). */
        final Function1 onFailure;
        Function0 action;
        /** For a purchase: consume it as soon as it is bought, so it can be bought again. */
        boolean consumable;
        /**
         * Once set, finish returns false, so no later result for the op reaches a callback.
         */
        boolean finished;

        Op(MelderelBackend backend, Function1 onFailure) {
            this.backend = backend;
            this.onFailure = onFailure;
        }
    }

    public MelderelBackend(Context context, String rsaKey) {
        this.context = context;
        this.rsaKey = rsaKey;
    }

    @Override
    public String getMarket() {
        return MARKET;
    }

    @Override
    public void connect(Function1<? super ConnectResult, Unit> resultCallback) {
        MainThread.INSTANCE.run(new MelderelOpTask(this, 1, resultCallback));
    }

    @Override
    public void disconnect() {
        MainThread.INSTANCE.run(() -> {
            if (helper != null) helper.dispose();
            helper = null;
            connecting = null;
            // The queue is copied and cleared before any failure callback runs, so work submitted
            // from a callback doesn't change the list being walked.
            List<Op> queued = new ArrayList<>(ops);
            ops.clear();
            for (Op op : queued) {
                // Marked finished first, so a store listener that still answers for this op later
                // finds finish false and reports nothing more.
                op.finished = true;
                op.onFailure.invoke("not connected");
            }
            for (Function1 callback : takeConnectCallbacks()) new MelderelBackendTask(callback, 0).invoke();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void skuDetails(List<String> skus, Function1<? super QueryResult<? extends List<SkuInfo>>, Unit> resultCallback) {
        // An empty request is answered without queueing an op or connecting.
        if (skus.isEmpty()) {
            MainThread.INSTANCE.run(new MelderelBackendTask(resultCallback, 1));
            return;
        }
        Op op = new Op(this, new StringResultHandler(resultCallback, 3));
        submit(op, () -> {
            helper.queryInventoryAsync(true, skus, (result, inventory) -> {
                if (result.isFailure()) {
                    completeOpWithMessage(op, result.getMessage());
                } else if (finish(op)) {
                    // Items follow the order of the requested skus and a sku without store details
                    // is left out; asking for [a, b] when only b is known yields one item.
                    List<SkuInfo> items = new ArrayList<>();
                    for (String sku : skus) {
                        SkuDetails details = inventory.getSkuDetails(sku);
                        if (details != null) items.add(new SkuInfo(sku, details.getTitle(), details.getPrice()));
                    }
                    resultCallback.invoke(new QueryResult.Ok<>(items));
                }
            });
            return Unit.INSTANCE;
        });
    }

    @Override
    public void purchase(Activity activity, String sku, boolean consumable, String developerPayload, Function1<? super PurchaseOutcome, Unit> resultCallback) {
        Op op = new Op(this, new StringResultHandler(resultCallback, 1));
        // onPurchaseFinished reads this to consume a successful purchase before reporting it.
        op.consumable = consumable;
        submit(op, () -> {
            helper.launchPurchaseFlow(activity, sku, PURCHASE_REQUEST_CODE, new PurchaseInventoryListener(this, op, resultCallback), developerPayload);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void purchases(Function1<? super QueryResult<? extends List<StorePurchaseInfo>>, Unit> resultCallback) {
        Op op = new Op(this, new StringResultHandler(resultCallback, 2));
        submit(op, () -> {
            helper.queryInventoryAsync(false, null, new PurchaseInventoryListener(this, op, resultCallback));
            return Unit.INSTANCE;
        });
    }

    @Override
    public void consume(String purchaseToken, String sku, Function1<? super Boolean, Unit> resultCallback) {
        Op op = new Op(this, new StringResultHandler(resultCallback, 0));
        submit(op, () -> {
            helper.queryInventoryAsync(false, null, (result, inventory) -> {
                if (result.isFailure()) {
                    completeOpWithMessage(op, result.getMessage());
                    return;
                }
                // The last matching purchase in the inventory wins; the sku must match too when a
                // non-empty one is given.
                Purchase owned = null;
                for (Purchase purchase : inventory.getAllPurchases()) {
                    if (purchase.getToken().equals(purchaseToken) && (sku.isEmpty() || purchase.getSku().equals(sku))) owned = purchase;
                }
                // No owned purchase with that token, so the op ends without a consume call.
                if (owned == null) {
                    if (finish(op)) new MelderelBackendTask(resultCallback, 2).invoke();
                    return;
                }
                // The op stays at the queue head until the consume answers, so no other op starts
                // in between.
                helper.consumeAsync(owned, (purchase, consumeResult) -> {
                    if (consumeResult.isFailure()) completeOpWithMessage(op, consumeResult.getMessage());
                    else if (finish(op)) resultCallback.invoke(true);
                });
            });
            return Unit.INSTANCE;
        });
    }

    private void submit(Op op, Function0<Unit> action) {
        MainThread.INSTANCE.run(new MelderelActionTask(op, this, action));
    }

    /** Queues the op; it runs at once when nothing is ahead of it. */
    static Unit runWhenConnected(Op op, MelderelBackend backend, Function0 action) {
        op.action = action;
        backend.ops.add(op);
        // Only the head starts here; an op queued behind A waits until finish(A) starts it, so ops
        // run one after another in order.
        if (backend.ops.peek() == op) backend.start(op);
        return Unit.INSTANCE;
    }

    private void start(Op op) {
        if (helper != null) {
            runAction(op);
        } else {
            // Without a client the op joins the connection attempt, through a handler bound to
            // this op.
            startConnection(this, new ConnectResultHandler(this, op));
        }
    }

    private void runAction(Op op) {
        // An exception thrown while starting the action ends the op with a failure, so the queue
        // moves on instead of stalling at it.
        try {
            op.action.invoke();
        } catch (RuntimeException e) {
            completeOpWithMessage(op, StoreBackendKt.describeFailure(e));
        }
    }

    static Unit onConnectResultForOp(Op op, MelderelBackend backend, ConnectResult result) {
        // Disconnect may already have failed the op while its connection was pending.
        if (op.finished) return Unit.INSTANCE;
        if (result.getAvailable()) {
            backend.runAction(op);
        } else {
            // A failed connection without a message still gives the caller a text.
            completeOpWithMessage(op, result.getMessage() != null ? result.getMessage() : "not connected");
        }
        return Unit.INSTANCE;
    }

    /** Marks the op finished and starts the next one; false when it had already finished. */
    private boolean finish(Op op) {
        if (op.finished) return false;
        op.finished = true;
        ops.remove(op);
        Op next = ops.peek();
        // The next op starts before the caller delivers this op's result, so with a connected
        // client its action has already been launched when that result's callback runs.
        if (next != null) start(next);
        return true;
    }

    static Unit completeOpWithMessage(Op op, String message) {
        // Only the call that finishes the op reports the failure; a repeat is dropped.
        if (op.backend.finish(op)) op.onFailure.invoke(message);
        return Unit.INSTANCE;
    }

    /** Connects the client, or reports at once when it is connected. */
    static Unit startConnection(MelderelBackend backend, Function1 callback) {
        // Already connected: answered at once, with no callback stored.
        if (backend.helper != null) {
            callback.invoke(new ConnectResult(true, null));
            return Unit.INSTANCE;
        }
        // Stored before the setup starts, so even a setup that throws at once reaches this
        // callback through reportConnection.
        backend.connectCallbacks.add(callback);
        // A setup is already under way, so this callback simply waits for its result and
        // concurrent requests share one client.
        if (backend.connecting != null) return Unit.INSTANCE;
        IabHelper iabHelper = new IabHelper(backend.context, backend.rsaKey);
        backend.connecting = iabHelper;
        try {
            // The setup result is posted to the main thread together with this client, so
            // onSetupFinished can tell a stale setup from the current one.
            iabHelper.startSetup(result -> MainThread.INSTANCE.run(new MelderelActionTask(backend, iabHelper, result)));
        } catch (RuntimeException e) {
            backend.connecting = null;
            backend.reportConnection(new ConnectResult(false, StoreBackendKt.describeFailure(e)));
        }
        return Unit.INSTANCE;
    }

    static Unit onSetupFinished(MelderelBackend backend, IabHelper iabHelper, IabResult result) {
        if (backend.connecting != iabHelper) {
            // disconnect() came first and has answered the waiting callbacks.
            return Unit.INSTANCE;
        }
        // Cleared before reporting, so a callback that connects again after a failure starts a
        // fresh setup instead of waiting on this one.
        backend.connecting = null;
        if (result.isSuccess()) {
            // Set before the callbacks run, so the actions they start find the client.
            backend.helper = iabHelper;
            backend.reportConnection(new ConnectResult(true, null));
        } else {
            iabHelper.dispose();
            backend.reportConnection(new ConnectResult(false, result.getMessage()));
        }
        return Unit.INSTANCE;
    }

    private List<Function1> takeConnectCallbacks() {
        // Copied and cleared before any callback runs, so a callback that starts another
        // connection adds to a fresh list and isn't answered twice.
        List<Function1> callbacks = new ArrayList<>(connectCallbacks);
        connectCallbacks.clear();
        return callbacks;
    }

    private void reportConnection(ConnectResult result) {
        for (Function1 callback : takeConnectCallbacks()) callback.invoke(result);
    }

    static Unit postNotConnected(Function1 callback) {
        callback.invoke(new ConnectResult(false, "not connected"));
        return Unit.INSTANCE;
    }

    static Unit postEmptyResult(Function1 callback) {
        callback.invoke(new QueryResult.Ok<>(Collections.emptyList()));
        return Unit.INSTANCE;
    }

    static Unit postFailure(Function1 callback) {
        callback.invoke(false);
        return Unit.INSTANCE;
    }

    static Unit forwardConsumeMessage(Function1 callback, String message) {
        // The consume caller only sees false; the store's message goes to the log.
        Log.w(LOG_TAG, "consume failed: " + message);
        callback.invoke(false);
        return Unit.INSTANCE;
    }

    static Unit forwardPurchaseMessage(Function1 callback, String message) {
        callback.invoke(new PurchaseOutcome.Failure(false, message));
        return Unit.INSTANCE;
    }

    static Unit forwardQueryMessage(Function1 callback, String message) {
        callback.invoke(new QueryResult.Error(message));
        return Unit.INSTANCE;
    }

    static Unit forwardSkuDetailsMessage(Function1 callback, String message) {
        callback.invoke(new QueryResult.Error(message));
        return Unit.INSTANCE;
    }

    static Unit onPurchaseFinished(MelderelBackend backend, Op op, Function1 callback, IabResult result, Purchase purchase) {
        if (op.finished) return Unit.INSTANCE;
        if (result.isSuccess() && op.consumable) {
            // The purchase is reported once the store has consumed it, whether or not that worked.
            backend.helper.consumeAsync(purchase, (consumed, consumeResult) -> {
                // The op stays at the queue head through the consume, so the next op starts only
                // after the consume answers.
                if (backend.finish(op)) MainThread.INSTANCE.run(new InventoryResultTask(result, purchase, backend, callback, 0));
            });
        } else if (backend.finish(op)) {
            // A failed purchase, or one that isn't consumable, is reported without a consume call.
            MainThread.INSTANCE.run(new InventoryResultTask(result, purchase, backend, callback, 0));
        }
        return Unit.INSTANCE;
    }

    static Unit onInventoryQueried(MelderelBackend backend, Op op, Function1 callback, IabResult result, Inventory inventory) {
        if (backend.finish(op)) MainThread.INSTANCE.run(new InventoryResultTask(result, inventory, backend, callback, 1));
        return Unit.INSTANCE;
    }

    static Unit deliverPurchaseResult(IabResult result, Purchase purchase, MelderelBackend backend, Function1 callback) {
        if (result.isSuccess()) {
            callback.invoke(new PurchaseOutcome.Success(backend.toInfo(purchase)));
        } else {
            // Only the helper's user-cancelled response sets cancelled; any other failure carries
            // the store's message with cancelled false.
            boolean cancelled = result.getResponse() == IabHelper.IABHELPER_USER_CANCELLED;
            callback.invoke(new PurchaseOutcome.Failure(cancelled, result.getMessage()));
        }
        return Unit.INSTANCE;
    }

    static Unit deliverInventoryResult(IabResult result, Inventory inventory, MelderelBackend backend, Function1 callback) {
        if (result.isFailure()) return forwardQueryMessage(callback, result.getMessage());
        List<StorePurchaseInfo> purchases = new ArrayList<>();
        // Every owned purchase is returned, each with its own signature check.
        for (Purchase purchase : inventory.getAllPurchases()) purchases.add(backend.toInfo(purchase));
        callback.invoke(new QueryResult.Ok<>(purchases));
        return Unit.INSTANCE;
    }

    private StorePurchaseInfo toInfo(Purchase purchase) {
        // The purchase is reported whether or not its original JSON's signature checks out against
        // rsaKey; verified carries the answer.
        boolean verified = PurchaseSignature.INSTANCE.verify(rsaKey, purchase.getOriginalJson(), purchase.getSignature());
        return new StorePurchaseInfo(purchase.getSku(), purchase.getToken(), purchase.getOrderId(),
                purchase.getDeveloperPayload(), verified, purchase.getPurchaseTime());
    }
}
