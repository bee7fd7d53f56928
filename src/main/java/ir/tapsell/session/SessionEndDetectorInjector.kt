/*
 * Supplies a SessionEndDetectorTask with its session tracker and app state, taken from the shared
 * SessionProvider and AppStateProvider by field assignment rather than through constructor
 * arguments.
 */
package ir.tapsell.session

import ir.tapsell.core.utils.common.di.FieldsInjector
import ir.tapsell.session.tasks.SessionEndDetectorTask

class SessionEndDetectorInjector : FieldsInjector<SessionEndDetectorTask> {

    override fun injectFields(instance: SessionEndDetectorTask) {
        with(instance) {
            sessionProvider = SessionProvider.get().sessionProvider
            appState = AppStateProvider.get()
        }
    }
}
