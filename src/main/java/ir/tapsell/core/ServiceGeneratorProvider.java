package ir.tapsell.core;

import ir.tapsell.core.network.ServiceGenerator;

/**
 * Hands out the shared ServiceGenerator, built on first use.
 */
public final class ServiceGeneratorProvider {
    public static ServiceGenerator serviceGenerator;

    public static ServiceGenerator get() {
        if (serviceGenerator == null) {
            serviceGenerator = new ServiceGenerator(new OkHttpClientProvider().get());
        }
        return serviceGenerator;
    }
}
