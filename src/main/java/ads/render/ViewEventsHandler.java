/*
 * Forwards view events to the component: a close request goes to settings, a retry goes to the
 * tracker and then resumes the controller, and attach does nothing.
 */
package ads.render;

import android.view.View;

import ads.api.ui.ViewEventListener;

public final class ViewEventsHandler implements ViewEventListener {

    public final AdEventComponent component;

    public ViewEventsHandler(AdEventComponent component) {
        this.component = component;
    }

    @Override
    public final void onViewAttached(View view) {
    }

    @Override
    public final void onCloseRequested() {
        component.getSettings().handleClose();
    }

    /**
     * The cast requires the component to be an AdRenderComponent.
     */
    @Override
    public final void onRetry() {
        component.getTracker().handleRetry();
        ((AdRenderComponent) component).resumeController.get().resume();
    }
}
