package ir.tapsell.session

import ir.tapsell.core.utils.common.di.FieldsInjector
import ir.tapsell.session.tasks.SessionEndDetectorTask

class SessionEndDetectorInjector : FieldsInjector<SessionEndDetectorTask> {

    /**
     * Assigns the task's tracker and app state from the shared providers.
     */
    override fun inject(instance: SessionEndDetectorTask) {
        with(instance) {
            sessionTracker = SessionProvider.get()
            appState = AppStateProvider.get()
        }
    }
}
