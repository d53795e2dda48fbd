/*
 * Runs delayed view transitions on a scene root. beginDelayedTransition pauses the transitions
 * already running on the root, clones the requested or default transition, captures start values
 * and registers a TransitionStarter for both the pre-draw and the attach-state callbacks. On the
 * next pre-draw, the starter records the transition as running, captures end values and resumes
 * the paused transitions. It then pairs start and end values, cancels conflicting animators in the
 * same window and runs the transition. If the root detaches first, the starter unregisters,
 * resumes the paused transitions and ends its copy without running it.
 */
package unnamed;

import android.animation.Animator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowId;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import telsanix.all.R;

public final class TransitionManager {
    /**
     * Per-thread map from scene root to the transitions running there. Only a WeakReference holds
     * it, so getRunningTransitions builds a fresh map once the old one has been collected.
     */
    public static ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>> sceneRoots = new ThreadLocal<>();
    /**
     * Roots with a starter registered that has not fired yet. beginDelayedTransition ignores roots
     * already in this list, so each root has at most one pending transition.
     */
    public static ArrayList<ViewGroup> pendingRoots = new ArrayList<>();
    /**
     * Used when beginDelayedTransition receives null; it is cloned before use, so values are never
     * captured into this shared instance.
     */
    public static AutoTransition defaultTransition = new AutoTransition();

    /**
     * Listens for both callbacks so that whichever comes first, the pre-draw or the detach,
     * removes both listeners and the other never acts.
     */
    public static final class TransitionStarter implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
        public Transition transition;
        public ViewGroup sceneRoot;

        @Override
        public final boolean onPreDraw() {
            // Unregistering first makes this a one-shot call for each beginDelayedTransition.
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);
            // If the root is no longer pending, no transition starts; returning true still lets
            // the frame draw.
            if (!TransitionManager.pendingRoots.remove(sceneRoot)) {
                return true;
            }

            final ArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions = TransitionManager.getRunningTransitions();
            ArrayList<Transition> previousTransitions = null;
            // Gets the transitions already running on this root, creating and storing an empty
            // list on first use.
            ArrayList<Transition> currentTransitions = runningTransitions.getOrDefault(sceneRoot, null);

            if (currentTransitions == null) {
                currentTransitions = new ArrayList<Transition>();
                runningTransitions.put(sceneRoot, currentTransitions);
            } else if (currentTransitions.size() > 0) {
                // Snapshot taken before this transition is added, so the resume loop below touches
                // only the transitions paused in beginDelayedTransition.
                previousTransitions = new ArrayList<Transition>(currentTransitions);
            }

            currentTransitions.add(transition);
            // On finish, removes the transition from the root's running list and detaches itself,
            // so the list only holds unfinished transitions.
            TransitionListener listener = new TransitionListener() {
                @Override
                public final void onTransitionEnd(Transition finishedTransition) {
                    ArrayList currentTransitions = (ArrayList)runningTransitions.getOrDefault(sceneRoot, null);
                    currentTransitions.remove(finishedTransition);
                    finishedTransition.removeListener(this);
                }
            };
            transition.addListener(listener);

            // Captures the post-change state. beginDelayedTransition made the matching call with
            // true before the change, and the two sets are read below as startValues and
            // endValues.
            transition.captureValues(sceneRoot, false);

            // The transitions paused earlier resume only after the end capture has been taken.
            if (previousTransitions != null) {
                for (Transition previousTransition : previousTransitions) {
                    previousTransition.resume(sceneRoot);
                }
            }

            // Pair up the captured start and end values in the transition's match order
            transition.startValuesList = new ArrayList<>();
            transition.endValuesList = new ArrayList<>();
            TransitionValuesMaps startMaps = transition.startValues;
            TransitionValuesMaps endMaps = transition.endValues;
            // Working maps: entries are removed as they get paired, so whatever is left after the
            // match loop is unmatched.
            SimpleArrayMap unmatchedStart = new ArrayMap<>((ArrayMap) startMaps.viewValues);
            SimpleArrayMap unmatchedEnd = new ArrayMap<>((ArrayMap) endMaps.viewValues);
            // Strategies run in matchOrder sequence, and a view paired by an earlier one is gone
            // from the working maps. For example, with order {2, 1}, views sharing a transition
            // name pair first, and only the rest can pair by instance.
            for (int i = 0; i < transition.matchOrder.length; i++) {
                int match = transition.matchOrder[i];
                // Pairs entries whose key is the same View in both maps.
                if (match == 1) {
                    // by view instance
                    int index = unmatchedStart.size;
                    // Walks backward because removeAt shifts the later indices down.
                    while (--index >= 0) {
                        View view = (View) unmatchedStart.keyAt(index);
                        if (view != null && transition.isValidTarget(view)) {
                            TransitionValues end = (TransitionValues) unmatchedEnd.remove(view);
                            if (end != null && transition.isValidTarget(end.view)) {
                                TransitionValues start = (TransitionValues) unmatchedStart.removeAt(index);
                                transition.startValuesList.add(start);
                                transition.endValuesList.add(end);
                            }
                        }
                    }
                } else if (match == 2) {
                    // by transition name
                    SimpleArrayMap startNames = (ArrayMap) startMaps.nameValues;
                    SimpleArrayMap endNames = (ArrayMap) endMaps.nameValues;
                    int count = startNames.size;
                    for (int j = 0; j < count; j++) {
                        View startView = (View) startNames.valueAt(j);
                        if (startView != null && transition.isValidTarget(startView)) {
                            View endView = (View) endNames.getOrDefault(startNames.keyAt(j), null);
                            if (endView != null && transition.isValidTarget(endView)) {
                                TransitionValues start = (TransitionValues) unmatchedStart.getOrDefault(startView, null);
                                TransitionValues end = (TransitionValues) unmatchedEnd.getOrDefault(endView, null);
                                if (start != null && end != null) {
                                    transition.startValuesList.add(start);
                                    transition.endValuesList.add(end);
                                    unmatchedStart.remove(startView);
                                    unmatchedEnd.remove(endView);
                                }
                            }
                        }
                    }
                } else if (match == 3) {
                    // by view id
                    SparseArray startIds = (SparseArray) startMaps.idValues;
                    SparseArray endIds = (SparseArray) endMaps.idValues;
                    int count = startIds.size();
                    for (int j = 0; j < count; j++) {
                        View startView = (View) startIds.valueAt(j);
                        if (startView != null && transition.isValidTarget(startView)) {
                            View endView = (View) endIds.get(startIds.keyAt(j));
                            if (endView != null && transition.isValidTarget(endView)) {
                                TransitionValues start = (TransitionValues) unmatchedStart.getOrDefault(startView, null);
                                TransitionValues end = (TransitionValues) unmatchedEnd.getOrDefault(endView, null);
                                if (start != null && end != null) {
                                    transition.startValuesList.add(start);
                                    transition.endValuesList.add(end);
                                    unmatchedStart.remove(startView);
                                    unmatchedEnd.remove(endView);
                                }
                            }
                        }
                    }
                } else if (match == 4) {
                    // by item id
                    LongSparseArray startItemIds = (LongSparseArray) startMaps.itemIdValues;
                    LongSparseArray endItemIds = (LongSparseArray) endMaps.itemIdValues;
                    int count = startItemIds.size();
                    for (int j = 0; j < count; j++) {
                        View startView = (View) startItemIds.valueAt(j);
                        if (startView != null && transition.isValidTarget(startView)) {
                            View endView = (View) endItemIds.get(startItemIds.keyAt(j), null);
                            if (endView != null && transition.isValidTarget(endView)) {
                                TransitionValues start = (TransitionValues) unmatchedStart.getOrDefault(startView, null);
                                TransitionValues end = (TransitionValues) unmatchedEnd.getOrDefault(endView, null);
                                if (start != null && end != null) {
                                    transition.startValuesList.add(start);
                                    transition.endValuesList.add(end);
                                    unmatchedStart.remove(startView);
                                    unmatchedEnd.remove(endView);
                                }
                            }
                        }
                    }
                }
            }
            // Leftover start values get a null end partner, and leftover end values below get a
            // null start partner. This keeps the two lists the same length, with index i of each
            // forming one pair.
            for (int i = 0; i < unmatchedStart.size; i++) {
                TransitionValues start = (TransitionValues) unmatchedStart.valueAt(i);
                if (transition.isValidTarget(start.view)) {
                    transition.startValuesList.add(start);
                    transition.endValuesList.add(null);
                }
            }
            for (int i = 0; i < unmatchedEnd.size; i++) {
                TransitionValues end = (TransitionValues) unmatchedEnd.valueAt(i);
                if (transition.isValidTarget(end.view)) {
                    transition.endValuesList.add(end);
                    transition.startValuesList.add(null);
                }
            }

            // Cancel or drop running animators in this window that the new transition replaces
            SimpleArrayMap runningAnimators = Transition.getRunningAnimators();
            int animatorCount = runningAnimators.size;
            WindowId windowId = sceneRoot.getWindowId();
            for (int i = animatorCount - 1; i >= 0; i--) {
                Animator animator = (Animator) runningAnimators.keyAt(i);
                if (animator != null) {
                    Transition.AnimationInfo info = (Transition.AnimationInfo) runningAnimators.getOrDefault(animator, null);
                    if (info != null && info.view != null) {
                        WindowIdImpl infoWindowId = info.windowId;
                        // Only animators recorded for a WindowIdApi18 equal to this root's window
                        // are considered.
                        if (infoWindowId instanceof WindowIdApi18 && ((WindowIdApi18) infoWindowId).windowId.equals(windowId)) {
                            TransitionValues oldValues = info.values;
                            View oldView = info.view;
                            // Looks up the old view's values in the new transition; if neither
                            // lookup finds them, it falls back to the raw end map entry for that
                            // view.
                            TransitionValues startValue = transition.getTransitionValues(oldView, true);
                            TransitionValues endValue = transition.getMatchedTransitionValues(oldView, true);
                            if (startValue == null && endValue == null) {
                                endValue = (TransitionValues) ((ArrayMap) transition.endValues.viewValues).getOrDefault(oldView, null);
                            }
                            // Replaces the old animator only when the new transition holds values
                            // for the view and the old transition reports a change from its
                            // recorded values to the new end values.
                            boolean cancel = (startValue != null || endValue != null) && info.transition.isTransitionRequired(oldValues, endValue);
                            if (cancel) {
                                // An animator that has not started is just dropped from the map,
                                // while one that is started or running is cancelled.
                                if (!animator.isRunning() && !animator.isStarted()) {
                                    runningAnimators.remove(animator);
                                } else {
                                    animator.cancel();
                                }
                            }
                        }
                    }
                }
            }
            transition.runTransition(sceneRoot, transition.startValues, transition.endValues, transition.startValuesList, transition.endValuesList);
            transition.end();
            return true;
        }

        @Override
        public final void onViewAttachedToWindow(View view) {
        }

        @Override
        public final void onViewDetachedFromWindow(View view) {
            // Detach path: mirrors the unregistering in onPreDraw, clears the pending mark,
            // resumes the paused transitions and ends the copy with end(true) without ever running
            // it.
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);
            TransitionManager.pendingRoots.remove(sceneRoot);
            ArrayList<Transition> currentTransitions = TransitionManager.getRunningTransitions().getOrDefault(sceneRoot, null);
            if (currentTransitions != null && currentTransitions.size() > 0) {
                for (Transition currentTransition : currentTransitions) {
                    currentTransition.resume(sceneRoot);
                }
            }
            transition.end(true);
        }

        public TransitionStarter(Transition transition, ViewGroup sceneRoot) {
            this.transition = transition;
            this.sceneRoot = sceneRoot;
        }
    }

    /**
     * Does nothing if the root already has a pending starter or has not been laid out. Two calls
     * before the next frame therefore start only the first transition, and the end capture of that
     * transition also covers the changes made after the second call.
     */
    public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
        if (!pendingRoots.contains(sceneRoot)) {
            if (ViewUtils.viewGroupUtils.isLaidOut(sceneRoot)) {
                pendingRoots.add(sceneRoot);
                if (transition == null) {
                    transition = defaultTransition;
                }
                // Captured values and listeners live on the clone, so the caller's instance and
                // defaultTransition stay reusable.
                Transition copiedTransition = transition.clone();
                ArrayList<Transition> currentTransitions = getRunningTransitions().getOrDefault(sceneRoot, null);
                if (currentTransitions != null && currentTransitions.size() > 0) {
                    for (Transition currentTransition : currentTransitions) {
                        // Paused so they stay still while the start values are captured; the
                        // starter resumes them later on either path.
                        currentTransition.pause(sceneRoot);
                    }
                }
                if (copiedTransition != null) {
                    copiedTransition.captureValues(sceneRoot, true);
                }
                Scene scene = (Scene) sceneRoot.getTag(R.id.transition_current_scene);
                if (scene != null) {
                    throw null;
                } else {
                    sceneRoot.setTag(R.id.transition_current_scene, null);
                    if (copiedTransition != null) {
                        TransitionStarter starter = new TransitionStarter(copiedTransition, sceneRoot);
                        sceneRoot.addOnAttachStateChangeListener(starter);
                        // Both listeners are the same starter; onPreDraw normally fires first, and
                        // onViewDetachedFromWindow handles a root that goes away before drawing.
                        sceneRoot.getViewTreeObserver().addOnPreDrawListener(starter);
                    }
                }
            }
        }
    }

    /**
     * Returns this thread's map, creating it and storing a new WeakReference when none exists or
     * the old one was cleared. Callers keep the returned reference while they use it, since the
     * ThreadLocal only holds it weakly.
     */
    public static ArrayMap<ViewGroup, ArrayList<Transition>> getRunningTransitions() {
        WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>> runningTransitions = TransitionManager.sceneRoots.get();
        ArrayMap<ViewGroup, ArrayList<Transition>> transition;
        if (runningTransitions == null || (transition = runningTransitions.get()) == null) {
            transition = new ArrayMap();
            runningTransitions = new WeakReference<>(transition);
            TransitionManager.sceneRoots.set(runningTransitions);
        }
        return transition;
    }
}
