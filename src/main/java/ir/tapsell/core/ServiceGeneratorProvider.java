package ir.tapsell.core;

import ir.tapsell.core.network.ServiceGenerator;
import ir.tapsell.core.utils.common.di.Provider;

/**
 * The field starts null; it must be set before anything reads it.
 */
public final class ServiceGeneratorProvider implements Provider<ServiceGenerator> {
    public static ServiceGenerator serviceGenerator;
}
