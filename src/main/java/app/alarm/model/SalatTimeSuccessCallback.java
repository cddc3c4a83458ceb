/*
 * Stores a prayer-time API response in the local ObjectBox database and reports progress to the
 * scheduler's listener. A successful HTTP response qualifies when its body has code 200 and status
 * "ok" in any letter case. It sends a "saving" message, optionally empties both boxes, then calls
 * saveDailyTimings once for each non-null entry across twelve data groups in order, and finally
 * sends a "sync finished" message. An HTTP failure shows a toast, logs the error body through the
 * scheduler's firebaseInstance and reports "Error". The scheduler supplies the context, listener
 * and log, and the reset flag is shared with whoever created the callback.
 */
package app.alarm.model;

import android.widget.Toast;

import kotlin.jvm.internal.Ref;

import id.selnenor.muslimapp.model.objectbox.SalatTimeEntity;
import id.selnenor.muslimapp.model.objectbox.TimingsEntity;
import id.selnenor.muslimapp.model.rest.salattime.Data;
import id.selnenor.muslimapp.model.rest.salattime.DataChild;
import id.selnenor.muslimapp.model.rest.salattime.GetSalatTmeResponse;
import id.mukmin.muslimapp.R;

import app.quran.store.BoxStoreHolder;

import io.objectbox.BoxStore;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;

public final class SalatTimeSuccessCallback implements io.reactivex.functions.Consumer<Response<GetSalatTmeResponse>> {
    public final PrayerTimeScheduler prayerTimeScheduler;
    /**
     * Mutable holder shared with the creator. Its element is read only when accept runs, so a
     * change made after construction but before the response arrives still decides whether the
     * boxes are cleared.
     */
    public final Ref.BooleanRef isResetDatabase;

    public SalatTimeSuccessCallback(PrayerTimeScheduler prayerTimeScheduler, Ref.BooleanRef isResetDatabase) {
        this.prayerTimeScheduler = prayerTimeScheduler;
        this.isResetDatabase = isResetDatabase;
    }

    /**
     * IOException can only escape from reading the error body on the HTTP failure branch. Any
     * exception thrown while saving also propagates, and it stops the remaining groups.
     */
    public final void accept(Response<GetSalatTmeResponse> response) throws java.io.IOException {
        if (response.isSuccessful()) {
            GetSalatTmeResponse getSalatTmeResponse = response.body();
            // A successful response with no body falls through and does nothing: no toast, no log
            // and no listener message.
            if (getSalatTmeResponse != null) {
                Integer code = getSalatTmeResponse.getCode();
                // The body's own code must be exactly 200. A null code or any other value, such as
                // 400 inside an HTTP 200 reply, ends the call without any message to the listener.
                if (code != null && code.intValue() == 200) {
                    // String.valueOf turns a null status into the text "null", which never
                    // matches, so a missing status counts as not ok. "OK" and "Ok" both pass after
                    // lowercasing.
                    String lowerCase = String.valueOf(getSalatTmeResponse.getStatus()).toLowerCase();
                    if ("ok".equals(lowerCase)) {
                        // The listener is optional. The progress text comes from resources, and
                        // false marks that the work is still running.
                        PrayerTimeScheduler.StateListener stateListener = prayerTimeScheduler.listener;
                        if (stateListener != null) {
                            String string = prayerTimeScheduler.context.getString(R.string.sedang_menyimpan_data);
                            stateListener.onStateChange(string, false);
                        }
                        // If the store holder has no store yet, the Kotlin helper throws
                        // UninitializedPropertyAccessException naming boxStore, so the throw on
                        // the next line is never reached.
                        BoxStore boxStore = BoxStoreHolder.INSTANCE.getStore();
                        if (boxStore == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("boxStore");
                            throw null;
                        }
                        io.objectbox.Box salatTimeBox = boxStore.boxFor(SalatTimeEntity.class);
                        // The store is fetched again for the timings box. If it is null here,
                        // control jumps to the final throw after the saving message was sent but
                        // before either box is touched.
                        BoxStore boxStore2 = BoxStoreHolder.INSTANCE.getStore();
                        if (boxStore2 != null) {
                            io.objectbox.Box timingsBox = boxStore2.boxFor(TimingsEntity.class);
                            // Both boxes are cleared before any save, so a reset leaves only the
                            // rows written by this response. Without a reset, saveDailyTimings
                            // works on top of whatever is already stored.
                            if (isResetDatabase.element) {
                                salatTimeBox.removeAll();
                                timingsBox.removeAll();
                            }
                            // First of twelve identical blocks, for getDataChild1 through
                            // getDataChild12. Each block reads data afresh, skips a null data
                            // object or a null group, and passes the group's non-null entries to
                            // saveDailyTimings in iteration order.
                            Data data = getSalatTmeResponse.getData();
                            if (data != null) {
                                Iterable<DataChild> dataChild1 = data.getDataChild1();
                                if (dataChild1 != null) {
                                    // The counter only tracks the element index; saveDailyTimings
                                    // never receives it.
                                    int i = 0;
                                    for (DataChild dataChild : dataChild1) {
                                        int i2 = i + 1;
                                        // The index turns negative only after more than
                                        // Integer.MAX_VALUE elements wrap the int. Kotlin's
                                        // throwIndexOverflow then throws an ArithmeticException,
                                        // and the throw on the line after it is never reached.
                                        if (i >= 0) {
                                            // Null entries are skipped, but the index still counts
                                            // them.
                                            if (dataChild != null) {
                                                // Each entry is handed to the scheduler, which
                                                // persists it. Entries are written one call at a
                                                // time, so a failure part-way leaves the earlier
                                                // entries saved.
                                                prayerTimeScheduler.saveDailyTimings(dataChild);
                                            }
                                            i = i2;
                                        } else {
                                            CollectionsKt.throwIndexOverflow();
                                            throw null;
                                        }
                                    }
                                }
                            }
                            // Group 2 runs after group 1 whatever happened there, so a null or
                            // empty earlier group never stops the later ones.
                            Data data2 = getSalatTmeResponse.getData();
                            if (data2 != null) {
                                Iterable<DataChild> dataChild2 = data2.getDataChild2();
                                if (dataChild2 != null) {
                                    int i3 = 0;
                                    for (DataChild dataChild3 : dataChild2) {
                                        int i4 = i3 + 1;
                                        if (i3 >= 0) {
                                            if (dataChild3 != null) {
                                                prayerTimeScheduler.saveDailyTimings(dataChild3);
                                            }
                                            i3 = i4;
                                        } else {
                                            CollectionsKt.throwIndexOverflow();
                                            throw null;
                                        }
                                    }
                                }
                            }
                            // Group 3 follows the same pattern: a null group is skipped, and an
                            // empty one runs the loop zero times.
                            Data data3 = getSalatTmeResponse.getData();
                            if (data3 != null) {
                                Iterable<DataChild> dataChild3 = data3.getDataChild3();
                                if (dataChild3 != null) {
                                    int i5 = 0;
                                    for (DataChild dataChild4 : dataChild3) {
                                        int i6 = i5 + 1;
                                        if (i5 >= 0) {
                                            if (dataChild4 != null) {
                                                prayerTimeScheduler.saveDailyTimings(dataChild4);
                                            }
                                            i5 = i6;
                                        } else {
                                            CollectionsKt.throwIndexOverflow();
                                            throw null;
                                        }
                                    }
                                }
                            }
                            // Group 4 keeps the same order rule: its entries are saved after all
                            // entries of groups 1 to 3.
                            Data data4 = getSalatTmeResponse.getData();
                            if (data4 != null) {
                                Iterable<DataChild> dataChild4 = data4.getDataChild4();
                                if (dataChild4 != null) {
                                    int i7 = 0;
                                    for (DataChild dataChild5 : dataChild4) {
                                        int i8 = i7 + 1;
                                        if (i7 >= 0) {
                                            if (dataChild5 != null) {
                                                prayerTimeScheduler.saveDailyTimings(dataChild5);
                                            }
                                            i7 = i8;
                                        } else {
                                            CollectionsKt.throwIndexOverflow();
                                            throw null;
                                        }
                                    }
                                }
                            }
                            // Group 5 starts its own counter at 0, so the overflow guard applies
                            // per group, not across the whole response.
                            Data data5 = getSalatTmeResponse.getData();
                            if (data5 != null) {
                                Iterable<DataChild> dataChild5 = data5.getDataChild5();
                                if (dataChild5 != null) {
                                    int i9 = 0;
                                    for (DataChild dataChild6 : dataChild5) {
                                        int i10 = i9 + 1;
                                        if (i9 >= 0) {
                                            if (dataChild6 != null) {
                                                prayerTimeScheduler.saveDailyTimings(dataChild6);
                                            }
                                            i9 = i10;
                                        } else {
                                            CollectionsKt.throwIndexOverflow();
                                            throw null;
                                        }
                                    }
                                }
                            }
                            // Group 6 uses the same null checks; data is fetched again rather than
                            // reused from the earlier blocks.
                            Data data6 = getSalatTmeResponse.getData();
                            if (data6 != null) {
                                Iterable<DataChild> dataChild6 = data6.getDataChild6();
                                if (dataChild6 != null) {
                                    int i11 = 0;
                                    for (DataChild dataChild7 : dataChild6) {
                                        int i12 = i11 + 1;
                                        if (i11 >= 0) {
                                            if (dataChild7 != null) {
                                                prayerTimeScheduler.saveDailyTimings(dataChild7);
                                            }
                                            i11 = i12;
                                        } else {
                                            CollectionsKt.throwIndexOverflow();
                                            throw null;
                                        }
                                    }
                                }
                            }
                            // Group 7 passes its non-null entries to saveDailyTimings in the order
                            // its iterable yields them.
                            Data data7 = getSalatTmeResponse.getData();
                            if (data7 != null) {
                                Iterable<DataChild> dataChild7 = data7.getDataChild7();
                                if (dataChild7 != null) {
                                    int i13 = 0;
                                    for (DataChild dataChild8 : dataChild7) {
                                        int i14 = i13 + 1;
                                        if (i13 >= 0) {
                                            if (dataChild8 != null) {
                                                prayerTimeScheduler.saveDailyTimings(dataChild8);
                                            }
                                            i13 = i14;
                                        } else {
                                            CollectionsKt.throwIndexOverflow();
                                            throw null;
                                        }
                                    }
                                }
                            }
                            // Group 8 repeats the skip-null and overflow-guard steps of the first
                            // block.
                            Data data8 = getSalatTmeResponse.getData();
                            if (data8 != null) {
                                Iterable<DataChild> dataChild8 = data8.getDataChild8();
                                if (dataChild8 != null) {
                                    int i15 = 0;
                                    for (DataChild dataChild9 : dataChild8) {
                                        int i16 = i15 + 1;
                                        if (i15 >= 0) {
                                            if (dataChild9 != null) {
                                                prayerTimeScheduler.saveDailyTimings(dataChild9);
                                            }
                                            i15 = i16;
                                        } else {
                                            CollectionsKt.throwIndexOverflow();
                                            throw null;
                                        }
                                    }
                                }
                            }
                            // Group 9 follows the same pattern; with a reset, its rows land in
                            // boxes emptied before group 1.
                            Data data9 = getSalatTmeResponse.getData();
                            if (data9 != null) {
                                Iterable<DataChild> dataChild9 = data9.getDataChild9();
                                if (dataChild9 != null) {
                                    int i17 = 0;
                                    for (DataChild dataChild10 : dataChild9) {
                                        int i18 = i17 + 1;
                                        if (i17 >= 0) {
                                            if (dataChild10 != null) {
                                                prayerTimeScheduler.saveDailyTimings(dataChild10);
                                            }
                                            i17 = i18;
                                        } else {
                                            CollectionsKt.throwIndexOverflow();
                                            throw null;
                                        }
                                    }
                                }
                            }
                            // Group 10 follows the same pattern; a null data object at this point
                            // just skips this group.
                            Data data10 = getSalatTmeResponse.getData();
                            if (data10 != null) {
                                Iterable<DataChild> dataChild10 = data10.getDataChild10();
                                if (dataChild10 != null) {
                                    int i19 = 0;
                                    for (DataChild dataChild11 : dataChild10) {
                                        int i20 = i19 + 1;
                                        if (i19 >= 0) {
                                            if (dataChild11 != null) {
                                                prayerTimeScheduler.saveDailyTimings(dataChild11);
                                            }
                                            i19 = i20;
                                        } else {
                                            CollectionsKt.throwIndexOverflow();
                                            throw null;
                                        }
                                    }
                                }
                            }
                            // Group 11 follows the same pattern, again with its own index starting
                            // at 0.
                            Data data11 = getSalatTmeResponse.getData();
                            if (data11 != null) {
                                Iterable<DataChild> dataChild11 = data11.getDataChild11();
                                if (dataChild11 != null) {
                                    int i21 = 0;
                                    for (DataChild dataChild12 : dataChild11) {
                                        int i22 = i21 + 1;
                                        if (i21 >= 0) {
                                            if (dataChild12 != null) {
                                                prayerTimeScheduler.saveDailyTimings(dataChild12);
                                            }
                                            i21 = i22;
                                        } else {
                                            CollectionsKt.throwIndexOverflow();
                                            throw null;
                                        }
                                    }
                                }
                            }
                            // Group 12 is the last; after it, only the completion message remains.
                            Data data12 = getSalatTmeResponse.getData();
                            if (data12 != null) {
                                Iterable<DataChild> dataChild12 = data12.getDataChild12();
                                if (dataChild12 != null) {
                                    int i23 = 0;
                                    for (DataChild dataChild13 : dataChild12) {
                                        int i24 = i23 + 1;
                                        if (i23 >= 0) {
                                            if (dataChild13 != null) {
                                                prayerTimeScheduler.saveDailyTimings(dataChild13);
                                            }
                                            i23 = i24;
                                        } else {
                                            CollectionsKt.throwIndexOverflow();
                                            throw null;
                                        }
                                    }
                                }
                            }
                            // The completion message uses the sync-finished string with true and
                            // is sent only after all twelve groups ran. Both return paths end the
                            // call, so the throw below is reached only when the second store
                            // lookup was null.
                            PrayerTimeScheduler.StateListener stateListener2 = prayerTimeScheduler.listener;
                            if (stateListener2 != null) {
                                String string2 = prayerTimeScheduler.context.getString(R.string.sync_selesai);
                                stateListener2.onStateChange(string2, true);
                                return;
                            }
                            return;
                        }
                        // Reached only when the second store lookup returned null. The helper
                        // throws, so the next line never runs.
                        Intrinsics.throwUninitializedPropertyAccessException("boxStore");
                        throw null;
                    }
                }
            }
        } else {
            // HTTP failure branch: the user sees a long connection-error toast built from the
            // scheduler's context.
            Toast.makeText(prayerTimeScheduler.context, R.string.connection_error, Toast.LENGTH_LONG).show();

            // string() reads the raw error body. An IOException while reading propagates out of
            // accept before the listener is told.
            prayerTimeScheduler.firebaseInstance.log(response.errorBody().string());
            PrayerTimeScheduler.StateListener stateListener3 = prayerTimeScheduler.listener;
            if (stateListener3 != null) {
                // Same report that SalatTimeErrorCallback gives for a thrown error: fixed text
                // "Error" with true.
                stateListener3.onStateChange("Error", true);
            }
        }
    }
}
