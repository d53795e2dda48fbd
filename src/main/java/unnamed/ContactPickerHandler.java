/*
 * Bundles several unrelated callbacks in one class. Each interface method casts the shared target
 * to the one type it needs, so an instance only works for the callback that matches the object it
 * was built with, and any other call fails with ClassCastException. Only b also branches on kind:
 * it either forwards a value to the function held in a ValueState, or turns a picked contact Uri
 * into a phone number for the order-for-another-person screen.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.calrarex.order_wishes.order_for_friend.OrderForAnotherPersonFragment;
import com.calrarex.telsanix.client.core.widgets.TimePicker;
import com.calrarex.telsanix.client.core.widgets.YandexLikeInfoDialog;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.regex.Pattern;

import telsanix.all.R;

public final class ContactPickerHandler implements g3, uu4.a, ContactLoader.CursorFunction, mf0, r83, NumberPicker.d {
    /**
     * Read only by b, where 0 forwards to a ValueState and any other value handles a contact Uri.
     */
    public final int kind;
    public final Object target;

    public ContactPickerHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * For a non-zero kind a null Uri does nothing; otherwise the number is looked up, reduced to
     * digits, and then either set directly or passed to setPhoneFromContacts, depending on the
     * phone regex from settings.
     */
    @Override
    public final void b(Object obj) {
        switch (this.kind) {
            case 0:
                ValueState currentOnResult = (ValueState) this.target;
                n52.e(currentOnResult, "$currentOnResult");
                ((im1) currentOnResult.getValue()).invoke(obj);
                return;
            default:
                OrderForAnotherPersonFragment fragment = (OrderForAnotherPersonFragment) this.target;
                Uri uri = (Uri) obj;
                p92<Object>[] properties = OrderForAnotherPersonFragment.delegatedProperties9;
                n52.e(fragment, "this$0");
                if (uri != null) {
                    ContentResolver contentResolver = fragment.requireActivity().getContentResolver();
                    n52.d(contentResolver, "requireActivity().contentResolver");
                    // Only the first row of the picked contact is used, and its _id is the key for
                    // the phone query below.
                    Cursor cursor = contentResolver.query(uri, null, null, null, null);
                    String phone = "";
                    // phone stays empty when there is no row or no phone row, or when any lookup
                    // step throws, because the catch drops the exception and only closes the
                    // cursor.
                    if (cursor != null && cursor.moveToFirst()) {
                        try {
                            String id = cursor.getString(cursor.getColumnIndex("_id"));
                            Cursor cp = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{id}, null);
                            if (cp != null) {
                                try {
                                    if (cp.moveToFirst()) {
                                        // Only the first phone row is taken, so a contact with
                                        // several numbers yields whichever row the provider
                                        // returns first.
                                        String string = cp.getString(cp.getColumnIndex("data1"));
                                        n52.d(string, "cp.getString(cp.getColum…nDataKinds.Phone.NUMBER))");
                                        phone = string;
                                    }
                                } finally {
                                    cp.close();
                                }
                            }
                        } catch (Exception ignored) {
                        } finally {
                            cursor.close();
                        }
                    }
                    fragment.ignoreNextMask = true;
                    StringBuilder result = StringBuilders.startingWith('+');
                    StringBuilder filterTo2 = new StringBuilder();
                    // Only digits are kept, so "8 (912) 345-67-89" leaves "89123456789", which is
                    // appended to the builder from StringBuilders.startingWith('+'); an empty
                    // phone appends nothing.
                    int length = phone.length();
                    for (int i = 0; i < length; i++) {
                        char charAt = phone.charAt(i);
                        if (Character.isDigit(charAt)) {
                            filterTo2.append(charAt);
                        }
                    }
                    String result2 = filterTo2.toString();
                    n52.d(result2, "filterTo(StringBuilder(), predicate).toString()");
                    String result3 = result.append(result2).toString();
                    SettingsService settingsService = fragment.settingsService;
                    if (settingsService != null) {
                        String test = (String) settingsService.phoneRegex().getValue();
                        Logger2 logger2 = Logger2.INSTANCE;
                        Logger2.log("Phone regex: " + test);
                        try {
                            n52.e(test, "pattern");
                            Pattern compile = Pattern.compile(test);
                            n52.d(compile, "compile(pattern)");
                            n52.e(result3, "input");
                            // The whole string must match. A match clears the input mask before
                            // the number is set, and a mismatch goes to setPhoneFromContacts
                            // instead.
                            boolean matches = compile.matcher(result3).matches();
                            if (!matches) {
                                OrderForAnotherPersonFragment.setPhoneFromContacts(fragment, result3);
                                return;
                            }
                            Logger2.log("Phone from contacts with regex: " + result3);
                            fragment.getBinding32().phoneInput.setMask(null);
                            fragment.getBinding32().phoneInput.setPhoneNumber(result3);
                            return;
                        } catch (Exception thrown) {
                            Logger2 logger22 = Logger2.INSTANCE;
                            Logger2.error(String.valueOf(thrown));
                            ci0.a reporter = (ci0.a) null;
                            if (reporter != null) {
                                reporter.b.a(thrown);
                            }
                            rw3.E(ViewBindingFactory.findNavController(fragment), R.id.action_orderForAnotherPersonFragment_to_yandexLikeInfoDialog, YandexLikeInfoDialog.Companion.createArgs(Localizers.getOrderWishesKey().getString("tellToSupportAboutThisError")), 12);
                            return;
                        }
                    } else {
                        // A missing settingsService ends with throw null, which raises a
                        // NullPointerException.
                        n52.k("settingsService");
                        throw null;
                    }
                }
                return;
        }
    }

    /**
     * Reads with moveToNext, so only the rows after the cursor's current position are read. Column
     * 0 gives an int id and column 1 a string, and each pair goes to recordDropped with
     * MAX_RETRIES_REACHED.
     */
    @Override
    public Object onContactsLoaded(Object cursorObject) {
        ContactLoader eventStore = (ContactLoader) this.target;
        Cursor cursor = (Cursor) cursorObject;
        m21 encoding = ContactLoader.ENCODING;
        Objects.requireNonNull(eventStore);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String lookupId = cursor.getString(1);
            eventStore.recordDropped(id, ok2.a.MAX_RETRIES_REACHED, lookupId);
        }
        return null;
    }

    /**
     * The picker's new value is ignored; if a listener is set, it receives
     * timePicker.getCurrentTime() instead.
     */
    @Override
    public void e(int value) {
        TimePicker timePicker = (TimePicker) this.target;
        int defaultIndex = TimePicker.DEFAULT_INDEX;
        n52.e(timePicker, "this$0");
        im1 function1 = timePicker.timeChangeListener;
        if (function1 != null) {
            function1.invoke(timePicker.getCurrentTime());
        }
    }

    /**
     * Counts the latch down once per call and ignores the task, so a waiting thread is released
     * after as many calls as the latch's initial count.
     */
    @Override
    public final Object f(mv4 task) {
        CountDownLatch latch = (CountDownLatch) this.target;
        ExecutorService executor = cd5.a;
        latch.countDown();
        return null;
    }

    @Override
    public final Object d() {
        return ((CacheStore) this.target).count();
    }

    /**
     * cancel(false) does not interrupt a run that is already in progress.
     */
    @Override
    public final void c(mv4 task) {
        ((ScheduledFuture) this.target).cancel(false);
    }
}
