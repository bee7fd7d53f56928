package ir.landavel.studio.parkking.billing;

import java.util.List;

import e.SkuType;
import t6.ResultCallback;

/**
 * A store billing client. Each operation reports asynchronously through the given callback, not
 * through a return value.
 */
public interface StoreBackend {
    void connect(ResultCallback resultCallback);

    void consume(String str, String str2, ResultCallback resultCallback);

    void disconnect();

    String getMarket();

    void purchase(SkuType skuType, String str, boolean z, String str2, ResultCallback resultCallback);

    void purchases(ResultCallback resultCallback);

    void skuDetails(List<String> list, ResultCallback resultCallback);
}
