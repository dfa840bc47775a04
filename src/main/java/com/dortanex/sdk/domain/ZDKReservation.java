/*
 * Wraps one reservation's data and runs its remote operations, reporting each outcome to a
 * listener supplied by the caller. Most operations start a server job and then poll its status
 * through one shared Handler, every 400 ms and for at most 40 checks. Polling stops on a final
 * answer, on a failed check or at that limit. When a reservation job succeeds and the server
 * returns reservations, mData is replaced, so the getters, which read mData directly, show the
 * newest data afterwards. Folios are also kept in local storage, and fetchFolio picks between that
 * copy and the network by CachePolicy.
 */
package com.dortanex.sdk.domain;

import android.graphics.Bitmap;
import android.os.Handler;
import androidx.core.os.HandlerCompat;
import android.util.Base64;

import com.google.common.base.Function;
import com.dortanex.sdk.Request;
import com.dortanex.sdk.Source;
import com.dortanex.sdk.internal.FlowContext;
import com.dortanex.sdk.internal.HelperLocator;
import com.dortanex.sdk.internal.LogConstants;
import com.dortanex.sdk.internal.Transaction;
import com.dortanex.sdk.internal.Utils;
import com.dortanex.sdk.internal.DortanexLog;
import com.dortanex.zdk.CachePolicy;
import com.dortanex.zdk.DepositInfo;
import com.dortanex.zdk.ErrorType;
import com.dortanex.zdk.Folio;
import com.dortanex.zdk.Guest;
import com.dortanex.zdk.Payment;
import com.dortanex.zdk.PaymentWindow;
import com.dortanex.zdk.Room;
import com.dortanex.zdk.RoomInfo;
import com.dortanex.zdk.RoomState;
import com.dortanex.zdk.ZDKErrorType;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ZDKReservation implements com.dortanex.zdk.Reservation {
    /**
     * Fully qualified class name, used as the tag for every log call in this class.
     */
    private static final String className = ZDKReservation.class.getName();

    /**
     * Delay before each status check, the first one included. With MAX_POLL_ATTEMPTS at 40, a job
     * that never finishes is given up after at least 40 × 400 ms = 16 s of waiting, plus the time
     * the 40 network checks take.
     */
    private static final int POLL_INTERVAL_MS = 400;
    /**
     * Highest attempt number that still sends a check. The poll methods count up from 1 and report
     * TIME_OUT_ERROR when they are asked for attempt 41.
     */
    private static final int MAX_POLL_ATTEMPTS = 40;
    /**
     * Raw room-state strings from the server. getRoomStateFromValue maps them to RoomState by an
     * exact, case-sensitive match.
     */
    private static final String ROOM_STATE_DIRTY = "DIRTY";
    private static final String ROOM_STATE_CLEAN = "CLEAN";
    private static final String ROOM_STATE_INSPECTED = "INSPECTED";
    // Used for storing the folio in the cache
    private static final String STORAGE_KEY_FOLIO = "/folio/reservation/%s";
    /**
     * Key passed to mData.reference(...) to read the value that getPMSReference returns.
     */
    private static final String PMS_REFERENCE_KEY = "internal";

    /**
     * Current reservation snapshot that every getter reads. It is not final: updateReservation
     * swaps in the server's copy after a successful job, and setRoomInfo and the guest updates
     * change it in place, so a getter's result can change between calls.
     */
    private Reservation.Data mData;
    /**
     * This handler is shared by every operation on this instance. Each poll is posted with its
     * operation's transaction or operation id as token, and an ending operation removes only the
     * posts under its own token, so other operations on the same reservation go on polling.
     */
    private final Handler pollHandler;

    /**
     * The no-argument Handler binds to the Looper of the thread that runs this constructor. That
     * thread therefore needs a Looper, and every poll runnable is run on it.
     */
    public ZDKReservation(Reservation.Data data) {
        this.mData = data;
        this.pollHandler = new Handler();
    }

    /**
     * Looks up the folio that fetchFolioFromNetwork stored under the key built from this
     * reservation's id. A hit is logged and delivered to the listener. A miss is not reported to
     * the listener directly; it is handed to onError with UKNOWN_ERROR, so the caller's function
     * decides whether to fail or to fall back to the network.
     */
    private void fetchFolioFromCache(final com.dortanex.zdk.Reservation.OnFetchFolioListener fetchFolioListener,
                                     final Function<ErrorType, Void> onError) {
        Folio cachedFolio = HelperLocator.storage().get(String.format(STORAGE_KEY_FOLIO, this.mData.id()), Reservation.Folio.class);
        if (cachedFolio != null) {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_DID_FETCH_FOLIO_ON_RESERVATION", null, true);
            notifyFetchFolioSuccess(fetchFolioListener, cachedFolio);
        } else {
            onError.apply(ZDKErrorType.UKNOWN_ERROR);
        }
    }

    /**
     * Starts the folio job and polls it. If the start request itself fails, the listener gets the
     * error mapped from the throwable and no polling happens.
     */
    private void fetchFolioFromNetwork(final com.dortanex.zdk.Reservation.OnFetchFolioListener fetchFolioListener) {
        Reservation.startFetchFolioAsynch(mData)
                .withErrorListener(error -> {
                    DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR,
                            "ERROR_FETCH_FOLIO_ON_RESERVATION", error, true);
                    notifyFetchFolioFailed(fetchFolioListener, Utils.getErrorTypeFromThrowable(error));
                    return false;
                })
                .withSuccessListener(transaction -> {
                    // This success function runs after handleFetchFolioPoll has replaced mData, so
                    // the mData.folio() saved here is the folio being delivered. The cache then
                    // holds the newest copy for later cache-first fetches.
                    pollForFetchFolioResult(1, transaction, folio -> {
                        HelperLocator.storage().save(String.format(STORAGE_KEY_FOLIO, this.mData.id()), mData.folio());
                        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_DID_FETCH_FOLIO_ON_RESERVATION", null, true);
                        notifyFetchFolioSuccess(fetchFolioListener, folio);
                        return null;
                    }, errorType -> {
                        DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR,
                                "ERROR_FETCH_FOLIO_ON_RESERVATION " + LogConstants.errorTypeString(errorType), null, true);
                        notifyFetchFolioFailed(fetchFolioListener, errorType);
                        return null;
                    });
                    return false;
                });
    }

    /**
     * Unknown or null values fall back to DIRTY, the same as an explicit dirty state. Example:
     * "CLEAN" gives CLEAN, while "clean" or null gives DIRTY, because equals is called on the
     * constant.
     */
    private static RoomState getRoomStateFromValue(String value) {
        if (ROOM_STATE_DIRTY.equals(value)) {
            return RoomState.DIRTY;
        } else if (ROOM_STATE_CLEAN.equals(value)) {
            return RoomState.CLEAN;
        } else if (ROOM_STATE_INSPECTED.equals(value)) {
            return RoomState.INSPECTED;
        } else {
            return RoomState.DIRTY;
        }
    }

    // Triggered by each poll attempt
    private Boolean handleFetchAvailableRoomsPoll(int attempt, Transaction transaction,
                                                  Function<List<Room>, Void> successListener,
                                                  Function<ErrorType, Void> errorListener, Reservation.FetchAvailableRoomsResponseBody responseBody) {

        // A response that is not done posts another check with the next attempt number. A done
        // response with isSuccess false reports the server's code and message. Both final outcomes
        // clear this transaction's pending polls before the listener runs.
        if (responseBody.info().isDone()) {
            if (responseBody.info().isSuccess() == false) {
                pollHandler.removeCallbacksAndMessages(transaction);
                errorListener.apply(ZDKErrorType.registerError(responseBody.info().getCode(), responseBody.info().getMessage()));
            } else {
                pollHandler.removeCallbacksAndMessages(transaction);
                // Arrays.asList wraps the server's room array in a fixed-size list backed by that
                // array, so the listener cannot add or remove rooms.
                successListener.apply(Arrays.asList(responseBody.rooms()));
            }
        } else {
            // The next attempt number is checked against MAX_POLL_ATTEMPTS in the poll method, and
            // that check is what bounds a job that stays not done.
            pollForFetchAvailableRoomsResult(attempt + 1, transaction, successListener, errorListener);
        }

        return false;
    }

    private Boolean handleFetchFolioPoll(int attempt, Transaction transaction, Function<Folio, Void> successListener,
                                         Function<ErrorType, Void> errorListener, Reservation.AsyncReservationsTransactionResponseBody responseBody) {

        // Makes the same done/success decision as the other transaction polls, but on success it
        // refreshes the reservation before reading the folio.
        if (responseBody.info().isDone()) {
            if (responseBody.info().isSuccess() == false) {
                pollHandler.removeCallbacksAndMessages(transaction);
                errorListener.apply(ZDKErrorType.registerError(responseBody.info().getCode(), responseBody.info().getMessage()));
            } else {
                // updateReservation must run first because the folio handed on is read from mData;
                // without it the caller would get the folio held before the job. If the response
                // carries no reservations, mData, and with it the folio, stays as it was.
                updateReservation(responseBody);
                pollHandler.removeCallbacksAndMessages(transaction);
                successListener.apply(mData.folio());

            }
        } else {
            pollForFetchFolioResult(attempt + 1, transaction, successListener, errorListener);
        }

        return false;
    }

    private Boolean handleFetchRoomStatePoll(int attempt, Transaction transaction, Function<RoomState, Void> successListener,
                                             Function<ErrorType, Void> errorListener, Reservation.FetchRoomStateResponseBody responseBody) {

        // Only a done and successful response yields a state. Its string goes through
        // getRoomStateFromValue, so any value the server sends becomes one of three states.
        if (responseBody.info().isDone()) {
            if (responseBody.info().isSuccess() == false) {
                pollHandler.removeCallbacksAndMessages(transaction);
                errorListener.apply(ZDKErrorType.registerError(responseBody.info().getCode(), responseBody.info().getMessage()));
            } else {
                pollHandler.removeCallbacksAndMessages(transaction);
                String roomStateValue = responseBody.roomState();


                successListener.apply(getRoomStateFromValue(roomStateValue));

            }
        } else {
            pollForFetchRoomStateResult(attempt + 1, transaction, successListener, errorListener);
        }

        return false;
    }

    private Boolean handleMakePaymentPoll(int attempt, String operationId, Function<Void, Void> successListener,
                                          Function<ErrorType, Void> errorListener, Reservation.PaymentResponseBody responseBody) {

        // Payment polls decide by operation status rather than by info().isDone(). Only the exact
        // string ONGOING keeps polling; any other status, null included, ends the operation.
        if ("ONGOING".equals(responseBody.getOperationStatus())) {
            pollForMakePaymentResult(attempt + 1, operationId, successListener, errorListener);
        } else {
            responseBody.getPayment();
            pollHandler.removeCallbacksAndMessages(operationId);

            // The operation counts as a success only if the final payment state is exactly
            // PMS_PAYMENT_COMPLETE. Any other final state reports UKNOWN_ERROR, without the
            // server's details. Success passes null because makePayment's listener takes no
            // payload.
            if ("PMS_PAYMENT_COMPLETE".equals(responseBody.getPaymentState())) {
                successListener.apply(null);
            } else {
                errorListener.apply(ZDKErrorType.UKNOWN_ERROR);
            }
        }

        return false;
    }

    private Boolean handleRegisterPaymentPoll(int attempt, String operationId, Function<Payment, Void> successListener,
                                              Function<ErrorType, Void> errorListener, Reservation.PaymentResponseBody responseBody) {

        // Follows the same ONGOING rule as handleMakePaymentPoll: that exact string posts the next
        // attempt, and anything else is final.
        if ("ONGOING".equals(responseBody.getOperationStatus())) {
            pollForRegisterPaymentResult(attempt + 1, operationId, successListener, errorListener);
        } else {
            Reservation.Payment payment = responseBody.getPayment();
            pollHandler.removeCallbacksAndMessages(operationId);

            // Only REGISTER_SUCCEEDED yields success, passing on the Payment read from this final
            // response. Every other final state becomes UKNOWN_ERROR.
            if ("REGISTER_SUCCEEDED".equals(responseBody.getPaymentState())) {
                successListener.apply(payment);
            } else {
                errorListener.apply(ZDKErrorType.UKNOWN_ERROR);
            }
        }

        return false;
    }

    // Triggered by each poll attempt
    private Boolean handleReservationTransactionPoll(int attempt, Transaction transaction,
                                                     Function successListener,
                                                     Function<ErrorType, Void> errorListener, Reservation.AsyncReservationsTransactionResponseBody responseBody) {

        // Shared by every job that updates the reservation itself. On success mData is refreshed
        // first, so callbacks that read mData, such as the one in fetchProperties, see the new
        // data. The success function receives null.
        if (responseBody.info().isDone()) {
            if (responseBody.info().isSuccess() == false) {
                pollHandler.removeCallbacksAndMessages(transaction);
                errorListener.apply(ZDKErrorType.registerError(responseBody.info().getCode(), responseBody.info().getMessage()));
            } else {
                updateReservation(responseBody);
                pollHandler.removeCallbacksAndMessages(transaction);
                successListener.apply(null);
            }
        } else {
            pollForReservationTransactionResult(attempt + 1, transaction, successListener, errorListener);
        }

        return false;
    }

    /**
     * Each notify helper in this class skips the callback when the listener is null, so a caller
     * may pass a null listener to fire an operation without hearing its result.
     */
    private void notifyCheckInFailed(com.dortanex.zdk.Reservation.OnCheckInListener checkInListener, ErrorType errorType) {
        if (checkInListener != null) {
            checkInListener.onCheckInFailed(errorType);
        }
    }

    private void notifyCheckInSuccess(com.dortanex.zdk.Reservation.OnCheckInListener checkInListener) {
        if (checkInListener != null) {
            checkInListener.onCheckIn();
        }
    }

    private void notifyCheckOutFailed(com.dortanex.zdk.Reservation.OnCheckOutListener checkInListener, ErrorType errorType) {
        if (checkInListener != null) {
            checkInListener.onCheckOutFailed(errorType);
        }
    }

    private void notifyCheckOutSuccess(com.dortanex.zdk.Reservation.OnCheckOutListener checkInListener) {
        if (checkInListener != null) {
            checkInListener.onCheckOut();
        }
    }

    private void notifyClaimKeyFailed(com.dortanex.zdk.Reservation.OnReservationKeyClaimListener claimListener, ErrorType errorType) {
        if (claimListener != null) {
            claimListener.onReservationKeyClaimFailed(errorType);
        }
    }

    private void notifyClaimKeySuccess(com.dortanex.zdk.Reservation.OnReservationKeyClaimListener claimListener) {
        if (claimListener != null) {
            claimListener.onReservationKeyClaimed();
        }
    }

    private void notifyFetchAvailableRoomsFailed(com.dortanex.zdk.Reservation.OnFetchAvailableRoomsListener fetchAvailableRoomsListener, ErrorType errorType) {
        if (fetchAvailableRoomsListener != null) {
            fetchAvailableRoomsListener.onFetchAvailableRoomsFailed(errorType);
        }
    }

    private void notifyFetchAvailableRoomsSuccess(com.dortanex.zdk.Reservation.OnFetchAvailableRoomsListener fetchAvailableRoomsListener, List<Room> rooms) {
        if (fetchAvailableRoomsListener != null) {
            fetchAvailableRoomsListener.onFetchAvailableRoomsFinished(rooms);
        }
    }

    private void notifyFetchDepositInfoFailed(com.dortanex.zdk.Reservation.OnFetchDepositInfoListener fetchDepositInfoListener, ErrorType errorType) {
        if (fetchDepositInfoListener != null) {
            fetchDepositInfoListener.onFetchDepositInfoFailed(errorType);
        }
    }

    private void notifyFetchDepositInfoSuccess(com.dortanex.zdk.Reservation.OnFetchDepositInfoListener fetchDepositInfoListener, DepositInfo depositInfo) {
        if (fetchDepositInfoListener != null) {
            fetchDepositInfoListener.onFetchDepositInfoFinished(depositInfo);
        }
    }

    private void notifyFetchFolioFailed(com.dortanex.zdk.Reservation.OnFetchFolioListener fetchFolioListener, ErrorType errorType) {
        if (fetchFolioListener != null) {
            fetchFolioListener.onFetchFolioFailed(errorType);
        }
    }

    private void notifyFetchFolioSuccess(com.dortanex.zdk.Reservation.OnFetchFolioListener fetchFolioListener, Folio folio) {
        if (fetchFolioListener != null) {
            fetchFolioListener.onFetchFolioFinished(folio);
        }
    }

    private void notifyFetchPropertiesFailed(com.dortanex.zdk.Reservation.OnFetchPropertiesListener fetchPropertiesListener, ErrorType errorType) {
        if (fetchPropertiesListener != null) {
            fetchPropertiesListener.onFetchPropertiesFailed(errorType);
        }
    }

    private void notifyFetchPropertiesSuccess(com.dortanex.zdk.Reservation.OnFetchPropertiesListener fetchPropertiesListener,
                                              Map<String, String> properties) {
        if (fetchPropertiesListener != null) {
            fetchPropertiesListener.onFetchPropertiesFinished(properties);
        }
    }

    private void notifyFetchReservationFailed(com.dortanex.zdk.Reservation.OnReservationFetchListener fetchReservationListener, ErrorType errorType) {
        if (fetchReservationListener != null) {
            fetchReservationListener.onReservationFetchFailed(errorType);
        }
    }

    private void notifyFetchReservationSuccess(com.dortanex.zdk.Reservation.OnReservationFetchListener fetchReservationListener) {
        if (fetchReservationListener != null) {
            fetchReservationListener.onReservationFetched();
        }
    }

    private void notifyFetchRoomStateFailed(com.dortanex.zdk.Reservation.OnFetchRoomStateListener fetchRoomStateListener, ErrorType errorType) {
        if (fetchRoomStateListener != null) {
            fetchRoomStateListener.onFetchRoomStateFailed(errorType);
        }
    }

    private void notifyFetchRoomStateSuccess(com.dortanex.zdk.Reservation.OnFetchRoomStateListener fetchRoomStateListener, RoomState roomState) {
        if (fetchRoomStateListener != null) {
            fetchRoomStateListener.onFetchRoomStateFinished(roomState);
        }
    }

    private void notifyRegisterPaymentFailed(com.dortanex.zdk.Reservation.OnReservationPaymentRegisterListener registerPaymentListener, ErrorType errorType) {
        if (registerPaymentListener != null) {
            registerPaymentListener.onReservationPaymentRegisterFailed(errorType);
        }
    }

    private void notifyRegisterPaymentSuccess(com.dortanex.zdk.Reservation.OnReservationPaymentRegisterListener registerPaymentListener, Payment payment) {
        if (registerPaymentListener != null) {
            registerPaymentListener.onReservationPaymentRegistered(payment);
        }
    }

    private void notifyRegisterSignatureFailed(com.dortanex.zdk.Reservation.OnSignatureRegisterListener registerSignatureListener, ErrorType errorType) {
        if (registerSignatureListener != null) {
            registerSignatureListener.onSignatureRegisterFailed(errorType);
        }
    }

    private void notifyRegisterSignatureSuccess(com.dortanex.zdk.Reservation.OnSignatureRegisterListener registerSignatureListener) {
        if (registerSignatureListener != null) {
            registerSignatureListener.onSignatureRegistered();
        }
    }

    private void notifyShareFailed(com.dortanex.zdk.Reservation.OnReservationShareListener shareListener, ErrorType errorType) {
        if (shareListener != null) {
            shareListener.onReservationSharedFailed(errorType);
        }
    }

    private void notifyShareSuccess(com.dortanex.zdk.Reservation.OnReservationShareListener shareListener) {
        if (shareListener != null) {
            shareListener.onReservationShared();
        }
    }

    private void notifyUpdateFailed(com.dortanex.zdk.Reservation.OnReservationUpdateListener updateListener, ErrorType errorType) {
        if (updateListener != null) {
            updateListener.onReservationUpdateFailed(errorType);
        }
    }

    private void notifyUpdateGuestFailed(com.dortanex.zdk.Reservation.OnReservationGuestUpdateListener updateListener, ErrorType errorType) {
        if (updateListener != null) {
            updateListener.onReservationGuestUpdateFailed(errorType);
        }
    }

    private void notifyUpdateGuestSuccess(com.dortanex.zdk.Reservation.OnReservationGuestUpdateListener updateListener) {
        if (updateListener != null) {
            updateListener.onReservationGuestUpdated();
        }
    }

    private void notifyUpdateSuccess(com.dortanex.zdk.Reservation.OnReservationUpdateListener updateListener) {
        if (updateListener != null) {
            updateListener.onReservationUpdated();
        }
    }

    /**
     * attemptsLeft holds the number of this attempt, counting up from 1. Example: attempt 40 posts
     * a check; if that response is still not done, attempt 41 is requested and fails here with
     * TIME_OUT_ERROR.
     */
    private void pollForFetchAvailableRoomsResult(int attemptsLeft, Transaction transaction,
                                                  Function<List<Room>, Void> successListener, Function<ErrorType, Void> errorListener) {

        if (attemptsLeft > MAX_POLL_ATTEMPTS) {
            pollHandler.removeCallbacksAndMessages(transaction);
            errorListener.apply(ZDKErrorType.registerError(ZDKErrorType.TIME_OUT_ERROR.name(), "Reached maximum fetch available rooms poll attempts"));
            return;
        }

        // The check is posted rather than run at once, so every attempt, the first included, waits
        // POLL_INTERVAL_MS before its request goes out.
        HandlerCompat.postDelayed(pollHandler, () -> Reservation.checkFetchAvailableRoomsResponse(transaction).fromNetwork()
                .withErrorListener(throwable -> {
                    pollHandler.removeCallbacksAndMessages(transaction);
                    errorListener.apply(Utils.getErrorTypeFromThrowable(throwable));
                    return false;
                })
                .withSuccessListener(responseBody -> handleFetchAvailableRoomsPoll(attemptsLeft, transaction,
                                                                                   successListener, errorListener,
                                                                                   responseBody)), transaction, POLL_INTERVAL_MS);
    }

    /**
     * Polls the same transaction-status check as pollForReservationTransactionResult, but routes
     * responses to handleFetchFolioPoll, which hands back the folio instead of null.
     */
    private void pollForFetchFolioResult(int attemptsLeft, Transaction transaction, Function<Folio, Void> successListener,
                                         Function<ErrorType, Void> errorListener) {

        if (attemptsLeft > MAX_POLL_ATTEMPTS) {
            pollHandler.removeCallbacksAndMessages(transaction);
            errorListener.apply(ZDKErrorType.registerError(ZDKErrorType.TIME_OUT_ERROR.name(), "Reached maximum fetch folio poll attempts"));
            return;
        }

        HandlerCompat.postDelayed(pollHandler, () -> Reservation.checkAsynchTransactionResponse(transaction).fromNetwork()
                .withErrorListener(throwable -> {
                    pollHandler.removeCallbacksAndMessages(transaction);
                    errorListener.apply(Utils.getErrorTypeFromThrowable(throwable));
                    return false;
                })
                .withSuccessListener(responseBody -> handleFetchFolioPoll(attemptsLeft, transaction, successListener,
                                                                          errorListener, responseBody)), transaction, POLL_INTERVAL_MS);
    }

    /**
     * Runs the same bounded poll loop, feeding handleFetchRoomStatePoll. A timeout reports
     * TIME_OUT_ERROR with a message that names room state.
     */
    private void pollForFetchRoomStateResult(int attemptsLeft, Transaction transaction, Function<RoomState, Void> successListener,
                                             Function<ErrorType, Void> errorListener) {

        if (attemptsLeft > MAX_POLL_ATTEMPTS) {
            pollHandler.removeCallbacksAndMessages(transaction);
            errorListener.apply(ZDKErrorType.registerError(ZDKErrorType.TIME_OUT_ERROR.name(), "Reached maximum fetch room state poll attempts"));
            return;
        }

        HandlerCompat.postDelayed(pollHandler, () -> Reservation.checkFetchRoomStateResponse(transaction).fromNetwork()
                .withErrorListener(throwable -> {
                    pollHandler.removeCallbacksAndMessages(transaction);
                    errorListener.apply(Utils.getErrorTypeFromThrowable(throwable));
                    return false;
                })
                .withSuccessListener(responseBody -> handleFetchRoomStatePoll(attemptsLeft, transaction, successListener,
                                                                              errorListener, responseBody)), transaction, POLL_INTERVAL_MS);
    }

    /**
     * Payment polls are keyed by a String operation id instead of a Transaction. The id is both
     * the argument of the status check and the Handler token of these posts.
     */
    private void pollForMakePaymentResult(int attemptsLeft, String operationId,
                                          Function<Void, Void> successListener, Function<ErrorType, Void> errorListener) {
        if (attemptsLeft > MAX_POLL_ATTEMPTS) {
            pollHandler.removeCallbacksAndMessages(operationId);
            errorListener.apply(ZDKErrorType.registerError(ZDKErrorType.TIME_OUT_ERROR.name(), "Reached maximum make payment poll attempts"));
            return;
        }

        HandlerCompat.postDelayed(pollHandler, () -> Reservation.checkMakePaymentResponse(operationId).fromNetwork()
                .withErrorListener(throwable -> {
                    pollHandler.removeCallbacksAndMessages(operationId);
                    errorListener.apply(Utils.getErrorTypeFromThrowable(throwable));
                    return false;
                })
                .withSuccessListener(responseBody -> handleMakePaymentPoll(attemptsLeft, operationId, successListener,
                                                                           errorListener, responseBody)), operationId, POLL_INTERVAL_MS);
    }

    /**
     * Same loop as pollForMakePaymentResult, except that handleRegisterPaymentPoll delivers the
     * resulting Payment.
     */
    private void pollForRegisterPaymentResult(int attemptsLeft, String operationId,
                                              Function<Payment, Void> successListener, Function<ErrorType, Void> errorListener) {
        if (attemptsLeft > MAX_POLL_ATTEMPTS) {
            pollHandler.removeCallbacksAndMessages(operationId);
            errorListener.apply(ZDKErrorType.registerError(ZDKErrorType.TIME_OUT_ERROR.name(), "Reached maximum register payment poll attempts"));
            return;
        }

        HandlerCompat.postDelayed(pollHandler, () -> Reservation.checkRegisterPaymentResponse(operationId).fromNetwork()
                .withErrorListener(throwable -> {
                    pollHandler.removeCallbacksAndMessages(operationId);
                    errorListener.apply(Utils.getErrorTypeFromThrowable(throwable));
                    return false;
                })
                .withSuccessListener(responseBody -> handleRegisterPaymentPoll(attemptsLeft, operationId, successListener,
                                                                               errorListener, responseBody)), operationId, POLL_INTERVAL_MS);
    }

    // Continues polling for reservation if result is not yet available
    private void pollForReservationTransactionResult(int attemptsLeft, Transaction transaction,
                                                     Function successListener, Function<ErrorType, Void> errorListener) {

        // The limit is checked before anything is posted, so once the limit is reached no further
        // request is sent and the error listener runs straight away.
        if (attemptsLeft > MAX_POLL_ATTEMPTS) {
            pollHandler.removeCallbacksAndMessages(transaction);
            errorListener.apply(ZDKErrorType.registerError(ZDKErrorType.TIME_OUT_ERROR.name(), "Reached maximum poll attempts."));
            return;
        }

        HandlerCompat.postDelayed(pollHandler, () -> Reservation.checkAsynchTransactionResponse(transaction).fromNetwork()
                .withErrorListener(throwable -> {
                    pollHandler.removeCallbacksAndMessages(transaction);
                    errorListener.apply(Utils.getErrorTypeFromThrowable(throwable));

                    return false;
                })
                .withSuccessListener(responseBody -> handleReservationTransactionPoll(attemptsLeft, transaction,
                                                                                      successListener, errorListener,
                                                                                      responseBody)), transaction, POLL_INTERVAL_MS);
    }

    /**
     * Maps a CachePolicy onto the matching Source request. NETWORK_ELSE_CACHED shares the default
     * branch, so any value not listed also reads the network first, with local fallback. A null
     * policy throws NullPointerException from the switch.
     */
    private Request<Reservation.Data> requestForCachePolicy(Source<Reservation.Data> source, CachePolicy cachePolicy) {
        switch (cachePolicy) {
            case CACHED_ONLY:
                return source.fromLocalStore();
            case NETWORK_ONLY:
                return source.fromNetwork();
            case CACHED_ELSE_NETWORKED:
                return source.fromLocalStoreFallbackToNetwork();
            case NETWORK_ELSE_CACHED:
            default:
                return source.fromNetworkFallbackToLocalStore();
        }
    }

    /**
     * Replaces the whole snapshot with the first reservation in the response, which drops any
     * local edits made to the old mData. When Utils.notEmpty reports no reservations, the old data
     * is kept.
     */
    private void updateReservation(Reservation.AsyncReservationsTransactionResponseBody responseBody) {
        if (Utils.notEmpty(responseBody.reservations())) {
            mData = responseBody.reservations()[0];
        }
    }

    @Override
    public void assignRoom(Room room, com.dortanex.zdk.Reservation.OnReservationUpdateListener updateListener) {
        // Each public operation records its kind in FlowContext before it logs or sends anything.
        FlowContext.setFlowContext(FlowContext.FlowContextType.ASSIGN_ROOM);
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_ASSIGN_ROOM Reservation: " + mData.id(), null, false);

        Reservation.startAssignRoomAsynch(mData, room.getRoomId())
                .withErrorListener(throwable -> {
                    DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR,
                            "ERROR_ASSIGN_ROOM Reservation: " + mData.id(), throwable, true);
                    notifyUpdateFailed(updateListener, Utils.getErrorTypeFromThrowable(throwable));
                    return false;
                })
                .withSuccessListener(transaction -> {
                    // Polling starts at attempt 1 with the transaction returned by the start
                    // request. The result argument is always null for these jobs and is not used.
                    pollForReservationTransactionResult(1, transaction, result -> {

                        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_DID_ASSIGN_ROOM Reservation: " + mData.id(), null, true);
                        notifyUpdateSuccess(updateListener);
                        return null;
                    }, errorType -> {
                        DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_ASSIGN_ROOM " + LogConstants.errorTypeString(errorType) + " Reservation: " + mData.id(), null, true);
                        notifyUpdateFailed(updateListener, errorType);
                        return null;
                    });
                    return false;
                });
    }

    @Override
    public void checkIn(com.dortanex.zdk.Reservation.ReservationParameters reservationParameters,
                        com.dortanex.zdk.Reservation.OnCheckInListener checkInListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.CHECK_IN);
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_CHECKIN Reservation: " + mData.id(), null, false);

        Reservation.startCheckInAsynch(mData, reservationParameters).withErrorListener(throwable -> {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR,
                    "ERROR_CHECKIN Reservation: " + mData.id(), throwable, true);
            notifyCheckInFailed(checkInListener, Utils.getErrorTypeFromThrowable(throwable));

            return false;
        }).withSuccessListener(transaction -> {
            pollForReservationTransactionResult(1, transaction, result -> {

                DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_DID_CHECKIN Reservation: " + mData.id(), null, true);
                notifyCheckInSuccess(checkInListener);
                return null;
            }, errorType -> {
                DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_CHECKIN " + LogConstants.errorTypeString(errorType) + " Reservation: " + mData.id(), null, true);
                notifyCheckInFailed(checkInListener, errorType);
                return null;
            });
            return false;
        });
    }

    @Override
    public void checkOut(com.dortanex.zdk.Reservation.ReservationParameters reservationParameters,
                         com.dortanex.zdk.Reservation.OnCheckOutListener checkOutListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.CHECK_OUT);
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_CHECKOUT Reservation: " + mData.id(), null, false);

        Reservation.startCheckOutAsynch(mData, reservationParameters).withErrorListener(throwable -> {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR,
                    "ERROR_CHECKOUT Reservation: " + mData.id(), throwable, true);
            notifyCheckOutFailed(checkOutListener, Utils.getErrorTypeFromThrowable(throwable));

            return false;
        }).withSuccessListener(transaction -> {
            pollForReservationTransactionResult(1, transaction, result -> {

                DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_DID_CHECKOUT Reservation: " + mData.id(), null, false);
                notifyCheckOutSuccess(checkOutListener);

                return null;
            }, errorType -> {
                DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR,
                        "ERROR_CHECKOUT " + LogConstants.errorTypeString(errorType) + " Reservation: " + mData.id(), null, true);
                notifyCheckOutFailed(checkOutListener, errorType);

                return null;
            });

            return false;
        });
    }

    @Override
    public void claimKey(String deviceId,
                         com.dortanex.zdk.Reservation.OnReservationKeyClaimListener claimListener) {

        FlowContext.setFlowContext(FlowContext.FlowContextType.CLAIM_RESERVATION);
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_CLAIM_RESERVATION Reservation: " + mData.id(), null, false);

        Reservation.startClaimKeyAsynch(mData, deviceId).withErrorListener(throwable -> {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR,
                    "ERROR_CLAIM_RESERVATION Failed to start claim LocalKey for reservations ", throwable, true);
            notifyClaimKeyFailed(claimListener, Utils.getErrorTypeFromThrowable(throwable));

            return false;
        }).withSuccessListener(transaction -> {
            pollForReservationTransactionResult(1, transaction, result -> {

                DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_DID_CLAIM_RESERVATION Reservation: " + mData.id(), null, false);
                notifyClaimKeySuccess(claimListener);

                return null;
            }, errorType -> {
                DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR,
                        LogConstants.errorTypeString(errorType), null, true);
                notifyClaimKeyFailed(claimListener, errorType);

                return null;
            });

            return false;
        });
    }

    @Override
    public void fetchAvailableRooms(com.dortanex.zdk.Reservation.OnFetchAvailableRoomsListener fetchAvailableRoomsListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.FETCH_AVAILABLE_ROOMS);
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_FETCH_AVAILABLE_ROOMS Reservation: " + mData.id(), null, false);

        Reservation.startFetchAvailableRoomsAsynch(mData).withErrorListener(throwable -> {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR,
                    "ERROR_FETCH_AVAILABLE_ROOMS Reservation: " + mData.id(), throwable, true);
            notifyFetchAvailableRoomsFailed(fetchAvailableRoomsListener, Utils.getErrorTypeFromThrowable(throwable));

            return false;
        }).withSuccessListener(transaction -> {
            pollForFetchAvailableRoomsResult(1, transaction, (success) -> {

                DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_DID_FETCH_AVAILABLE_ROOMS Reservation: " + mData.id(), null, true);
                notifyFetchAvailableRoomsSuccess(fetchAvailableRoomsListener, success);

                return null;
            }, errorType -> {
                DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_FETCH_AVAILABLE_ROOMS " + LogConstants.errorTypeString(errorType), null, true);
                notifyFetchAvailableRoomsFailed(fetchAvailableRoomsListener, errorType);

                return null;
            });
            return false;
        });
    }

    @Override
    public void fetchCurrent(com.dortanex.zdk.Reservation.OnReservationFetchListener fetchReservationListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.FETCH_RESERVATION);
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_FETCH_PROPERTIES_ON_RESERVATION Reservation: " + mData.id(), null, false);

        Reservation.startFetchReservationAsynch(mData.id()).withErrorListener(throwable -> {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR,
                    "ERROR_FETCH_PROPERTIES_ON_RESERVATION Reservation: " + mData.id(), throwable, true);
            notifyFetchReservationFailed(fetchReservationListener, Utils.getErrorTypeFromThrowable(throwable));

            return false;
        }).withSuccessListener(transaction -> {
            pollForReservationTransactionResult(1, transaction, result -> {

                DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_DID_FETCH_PROPERTIES_ON_RESERVATION Reservation: " + mData.id(), null, true);
                notifyFetchReservationSuccess(fetchReservationListener);

                return null;
            }, errorType -> {
                DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR,
                        "ERROR_FETCH_PROPERTIES_ON_RESERVATION " + LogConstants.errorTypeString(errorType) + " Reservation: " + mData.id(), null, true);
                notifyFetchReservationFailed(fetchReservationListener, errorType);

                return null;
            });
            return false;
        });
    }

    @Override
    public void fetchDepositInfo(CachePolicy cachePolicy,
                                 final com.dortanex.zdk.Reservation.OnFetchDepositInfoListener fetchDepositInfoListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.FETCH_DEPOSIT_INFO);
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_FETCH_DEPOSIT_INFO_RESERVATION", null, false);

        fetchFolio(cachePolicy, new com.dortanex.zdk.Reservation.OnFetchFolioListener() {
            @Override
            public void onFetchFolioFailed(ErrorType errorType) {
                notifyFetchDepositInfoFailed(fetchDepositInfoListener, errorType);
            }

            @Override
            public void onFetchFolioFinished(Folio folio) {
                notifyFetchDepositInfoSuccess(fetchDepositInfoListener, (Reservation.Folio) folio);
            }
        });
    }

    @Override
    public void fetchFolio(CachePolicy cachePolicy, com.dortanex.zdk.Reservation.OnFetchFolioListener fetchFolioListener) {

        FlowContext.setFlowContext(FlowContext.FlowContextType.FETCH_FOLIO);
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_FETCH_FOLIO_ON_RESERVATION Reservation: " + mData.id(), null, false);

        if (cachePolicy == CachePolicy.NETWORK_ONLY) {
            fetchFolioFromNetwork(fetchFolioListener);
        } else if (cachePolicy == CachePolicy.NETWORK_ELSE_CACHED) {
            fetchFolioFromNetwork(new com.dortanex.zdk.Reservation.OnFetchFolioListener() {
                @Override
                public void onFetchFolioFailed(ErrorType errorType) {
                    // If the cache also misses, the caller gets the network's error, not the
                    // cache's UKNOWN_ERROR. Example: a TIME_OUT_ERROR from polling, with an empty
                    // cache, is reported as TIME_OUT_ERROR.
                    fetchFolioFromCache(fetchFolioListener, error -> {
                        notifyFetchFolioFailed(fetchFolioListener, errorType);
                        return null;
                    });
                }

                @Override
                public void onFetchFolioFinished(Folio folio) {
                    notifyFetchFolioSuccess(fetchFolioListener, folio);
                }
            });
        } else if (cachePolicy == CachePolicy.CACHED_ELSE_NETWORKED) {
            // A cache miss goes to the network with the caller's listener, so a network failure is
            // reported as it is and the cache is not tried again.
            fetchFolioFromCache(fetchFolioListener, error -> {
                fetchFolioFromNetwork(fetchFolioListener);
                return null;
            });
        } else if (cachePolicy == CachePolicy.CACHED_ONLY) {
            // Only this policy logs the cache miss. It reports the UKNOWN_ERROR produced by
            // fetchFolioFromCache.
            fetchFolioFromCache(fetchFolioListener, errorType -> {
                DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR,
                        "ERROR_FETCH_FOLIO_ON_RESERVATION " + LogConstants.errorTypeString(errorType), null, true);
                notifyFetchFolioFailed(fetchFolioListener, errorType);
                return null;
            });
        }
    }

    @Override
    public void fetchProperties(CachePolicy cachePolicy,
                                final com.dortanex.zdk.Reservation.OnFetchPropertiesListener fetchPropertiesListener) {
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_FETCH_PROPERTIES_ON_RESERVATION Reservation: " + mData.id(), null, false);

        fetchCurrent(new com.dortanex.zdk.Reservation.OnReservationFetchListener() {
            @Override
            public void onReservationFetchFailed(ErrorType errorType) {
                notifyFetchPropertiesFailed(fetchPropertiesListener, errorType);
            }

            @Override
            public void onReservationFetched() {
                notifyFetchPropertiesSuccess(fetchPropertiesListener, mData.properties());
            }
        });
    }

    @Override
    public void fetchRoomState(com.dortanex.zdk.Reservation.OnFetchRoomStateListener fetchRoomStateListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.FETCH_ROOM_STATE);
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_FETCH_ROOM_STATE Reservation: " + mData.id(), null, false);

        Reservation.startFetchRoomStateAsynch(mData).withErrorListener(throwable -> {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR,
                    "ERROR_FETCH_ROOM_STATE Reservation: " + mData.id(), throwable, true);
            notifyFetchRoomStateFailed(fetchRoomStateListener, Utils.getErrorTypeFromThrowable(throwable));

            return false;
        }).withSuccessListener(transaction -> {
            pollForFetchRoomStateResult(1, transaction, (success) -> {

                DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_DID_FETCH_ROOM_STATE Reservation: " + mData.id(), null, true);
                notifyFetchRoomStateSuccess(fetchRoomStateListener, success);
                return null;
            }, errorType -> {
                DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_FETCH_ROOM_STATE " + LogConstants.errorTypeString(errorType), null, true);
                notifyFetchRoomStateFailed(fetchRoomStateListener, errorType);
                return null;
            });
            return false;
        });
    }

    @Override
    public List<Guest> getAdditionalGuests() {
        List<Guest> additionalGuests = new ArrayList<>(0);

        Collections.addAll(additionalGuests, this.mData.getAdditionalGuests());

        return additionalGuests;
    }

    @Override
    public String getAssignedRoomId() {
        return mData.preferredRoomNumber();
    }

    @Override
    public Date getCheckinAt() {
        return mData.checkInAt();
    }

    @Override
    public Date getCheckoutAt() {
        return mData.checkOutAt();
    }

    @Override
    public Date getCreatedAt() {
        return mData.createdAt();
    }

    @Override
    public String getDoorZuid() {
        // Only the first DOOR link is used, and null is returned when there are none.
        String[] links = mData.getLinkedValues(Reservation.LinkType.DOOR);
        String doorZuid;

        if ((links == null) || (links.length < 1)) {
            doorZuid = null;
        } else {
            doorZuid = links[0];
        }

        return doorZuid;
    }

    @Override
    public Date getEstimatedArrivalAt() {
        return mData.estimatedArrivalAt();
    }

    @Override
    public Guest getGuest() {
        return mData.guest();
    }

    @Override
    public com.dortanex.zdk.Key getKey() {
        return Reservation.getKey(this.mData);
    }

    @Override
    public List<String> getLinkedOffers() {
        List<String> linked;
        if (mData.mainOffer() != null) {
            linked = Arrays.asList(mData.mainOffer().linkedOfferIds());
        } else {
            linked = Collections.emptyList();
        }
        return linked;
    }

    @Override
    public String getNotes() {
        return mData.note();
    }

    @Override
    public int getNumberOfAdults() {
        return mData.numberOfAdults();
    }

    @Override
    public int getNumberOfChildren() {
        return mData.numberOfChildren();
    }

    @Override
    public String getPMSReference() {
        return mData.reference(PMS_REFERENCE_KEY);
    }

    @Override
    public Date getPmsCreatedAt() {
        return mData.pmsCreatedAt();
    }

    @Override
    public Map<String, String> getProperties() {
        return mData.properties();
    }

    @Override
    public Map<String, String> getReferences() {
        return mData.references();
    }

    @Override
    public com.dortanex.zdk.Reservation.ReservationState getReservationState() {
        // Converts by enum name, so the internal and public ReservationState enums must share
        // names. valueOf throws IllegalArgumentException for a name the public enum lacks.
        return com.dortanex.zdk.Reservation.ReservationState.valueOf(mData.state().name());
    }

    @Override
    public RoomInfo getRoomInfo() {
        // A new wrapper around the current main offer is built on each call, so a later
        // setRoomInfo changes what the next call sees.
        return new ZDKRoomInfo(mData.mainOffer());
    }

    @Override
    public String getRoomUnitId() {
        return mData.roomUnitId();
    }

    @Override
    public com.dortanex.zdk.Site getSite() {
        // Reads only the site stored locally under /v3/sites/ plus the site id. No request is
        // made, so the result is whatever storage holds for that key.
        return HelperLocator.storage().get(String.format("/v3/sites/%s", mData.siteId()), Site.Data.class);
    }

    @Override
    public Date getUpdatedAt() {
        return mData.updatedAt();
    }

    @Override
    public String getZuid() {
        return mData.id();
    }

    @Override
    public boolean hasRoomAssigned() {
        // Reads the same preferredRoomNumber as getAssignedRoomId, so the two always agree.
        return !Utils.isEmpty(mData.preferredRoomNumber());
    }

    @Override
    public Boolean isBreakfastIncluded() {
        return mData.isBreakfastIncluded();
    }

    @Override
    public Boolean isSoftCheckin() {
        return mData.isSoftCheckin();
    }

    @Override
    public void makePayment(String sessionToken, com.dortanex.zdk.Reservation.OnReservationUpdateListener updateListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.MAKE_PAYMENT);
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_MAKE_PAYMENT", null, false);

        // If the start request fails, the update listener gets the mapped error and nothing is
        // polled.
        Reservation.startMakePaymentAsynch(sessionToken).withErrorListener(throwable -> {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR,
                    "ERROR_MAKE_PAYMENT", throwable, true);
            notifyUpdateFailed(updateListener, Utils.getErrorTypeFromThrowable(throwable));
            return false;
        }).withSuccessListener(payment -> {
            pollForMakePaymentResult(1, sessionToken, (success) -> {

                DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_DID_MAKE_PAYMENT", null, true);
                notifyUpdateSuccess(updateListener);

                return null;
            }, errorType -> {
                DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_MAKE_PAYMENT " + LogConstants.errorTypeString(errorType), null, true);
                notifyUpdateFailed(updateListener, errorType);

                return null;
            });

            return false;
        });
    }

    @Override
    public void registerDepositPayment(long depositCharge,
                                       String currencyCode,
                                       OnReservationPaymentRegisterListener registerPaymentListener) {
        // Forwards with an empty additional-data map to the overload that builds the deposit
        // window.
        registerDepositPayment(depositCharge, currencyCode, new HashMap<>(), registerPaymentListener);
    }

    @Override
    @Deprecated
    public void registerPayment(List<PaymentWindow> payment, String currencyCode,
                                com.dortanex.zdk.Reservation.OnReservationPaymentRegisterListener registerPaymentListener) {
        // Fixes the payment type to PAY and passes an empty map, so this ends in a non-deposit
        // registration.
        registerPayment(PaymentType.PAY, payment, currencyCode, new HashMap<>(), registerPaymentListener);
    }

    @Override
    public void registerSignature(Bitmap signatureBitmap, com.dortanex.zdk.Reservation.OnSignatureRegisterListener registerSignatureListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.UPLOAD_SIGNATURE);
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_UPLOAD_SIGNATURE", null, false);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        signatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] bytes = byteArrayOutputStream.toByteArray();
        String signatureData = Base64.encodeToString(bytes, Base64.DEFAULT);

        Reservation.registerSignature(mData, signatureData).withErrorListener(throwable -> {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR,
                    "ERROR_UPLOAD_SIGNATURE", throwable, true);
            notifyRegisterSignatureFailed(registerSignatureListener, Utils.getErrorTypeFromThrowable(throwable));
            return false;
        }).withSuccessListener(success -> {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_DID_UPLOAD_SIGNATURE", null, true);
            notifyRegisterSignatureSuccess(registerSignatureListener);
            return false;
        });
    }

    /**
     * Changes the main offer of the current snapshot only. A later updateReservation replaces
     * mData and drops this change.
     */
    public void setRoomInfo(Offer.Data offer) {
        mData.setMainOffer(offer);
    }

    @Override
    public void share(String contact, com.dortanex.zdk.Reservation.OnReservationShareListener shareListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.SHARE_RESERVATION);
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_SHARE_RESERVATION Reservation: " + mData.id(), null, false);

        Reservation.share(mData, contact).withErrorListener(throwable -> {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR,
                    "ERROR_SHARE_RESERVATION Reservation: " + mData.id(), throwable, true);
            notifyShareFailed(shareListener, Utils.getErrorTypeFromThrowable(throwable));
            return false;
        }).withSuccessListener(success -> {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_DID_SHARE_RESERVATION Reservation: " + mData.id(), null, true);
            notifyShareSuccess(shareListener);
            return false;
        });
    }

    @Override
    public void unassignRoom(com.dortanex.zdk.Reservation.OnReservationUpdateListener updateListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.UNASSIGN_ROOM);
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_UNASSIGN_ROOM Reservation: " + mData.id(), null, false);

        Reservation.startUnAssignRoomAsynch(mData, this.mData.preferredRoomNumber())
                .withErrorListener(throwable -> {
                    DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR,
                            "ERROR_UNASSIGN_ROOM Reservation: " + mData.id(), throwable, true);
                    notifyUpdateFailed(updateListener, Utils.getErrorTypeFromThrowable(throwable));
                    return false;
                })
                .withSuccessListener(transaction -> {
                    pollForReservationTransactionResult(1, transaction, result -> {

                        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_DID_UNASSIGN_ROOM Reservation: " + mData.id(), null, true);
                        notifyUpdateSuccess(updateListener);
                        return null;
                    }, errorType -> {
                        DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_UNASSIGN_ROOM " + LogConstants.errorTypeString(errorType) + " Reservation: " + mData.id(), null, true);
                        notifyUpdateFailed(updateListener, errorType);
                        return null;
                    });
                    return false;
                });
    }

    @Override
    public void updateAllGuests(List<? extends Guest> guests, OnReservationGuestUpdateListener updateListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.UPDATE_ALL_GUESTS_PROFILE);

        // A single guest takes the updateGuest path, which changes the flow context to
        // UPDATE_GUEST_PROFILE and sends only the main profile. An empty list falls to the else
        // branch, where guests.get(0) throws IndexOutOfBoundsException.
        if (guests.size() == 1) {
            DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_UPDATE_ALL_GUESTSOnly one guest: " + guests);
            updateGuest(guests.get(0), updateListener);
        } else {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_UPDATE_ALL_GUESTS Reservation: " + mData.id(), null, false);

            // Main Guest
            Map<String, String> properties = guests.get(0).getProperties();
            // The first guest's properties are written onto the stored main guest before any
            // request, so mData keeps them even if the update later fails.
            mData.guest().setProperties(properties);

            // Additional Guests
            List<Reservation.Guest> additionalGuests = new ArrayList<>();
            // Guest i, counting from 1, is matched by position to stored additional guest i - 1,
            // and entries beyond the stored guests are dropped. Example: four guests and two
            // stored additional guests apply guests 1 and 2, skip guest 3, and send a list of two.
            for (int i = 1; i < guests.size(); i++) {
                if (mData.getAdditionalGuests().length > i - 1) {
                    Reservation.Guest additionalGuest = mData.getAdditionalGuests()[i - 1];
                    properties = guests.get(i).getProperties();
                    additionalGuest.setProperties(properties);
                    additionalGuests.add(additionalGuest);
                }
            }

            // mData, carrying the new main-guest properties, is sent together with the matched
            // additional guests. The caller's Guest objects supply only their properties.
            Reservation.startUpdateAllProfilesAsynch(mData, additionalGuests).withErrorListener(throwable -> {
                DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR,
                        "ERROR_UPDATE_ALL_GUESTS Reservation: " + mData.id(), throwable, true);
                notifyUpdateGuestFailed(updateListener, Utils.getErrorTypeFromThrowable(throwable));
                return false;
            }).withSuccessListener(transaction -> {
                pollForReservationTransactionResult(1, transaction, result -> {

                    DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_DID_UPDATE_ALL_GUESTS Reservation: " + mData.id(), null, true);
                    notifyUpdateGuestSuccess(updateListener);
                    return null;
                }, errorType -> {
                    DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_UPDATE_ALL_GUESTS " + LogConstants.errorTypeString(errorType) + " Reservation: " + mData.id(), null, true);
                    notifyUpdateGuestFailed(updateListener, errorType);
                    return null;
                });

                return false;
            });
        }
    }

    @Override
    public void updateGuest(Guest guest, OnReservationGuestUpdateListener updateListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.UPDATE_GUEST_PROFILE);
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_UPDATE_GUEST Reservation: " + mData.id(), null, false);

        Map<String, String> properties = guest.getProperties();
        mData.guest().setProperties(properties);

        Reservation.startUpdateProfilesAsynch(mData).withErrorListener(throwable -> {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR,
                    "ERROR_UPDATE_GUEST Reservation: " + mData.id(), throwable, true);
            notifyUpdateGuestFailed(updateListener, Utils.getErrorTypeFromThrowable(throwable));
            return false;
        }).withSuccessListener(transaction -> {
            pollForReservationTransactionResult(1, transaction, result -> {

                DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_DID_UPDATE_GUEST Reservation: " + mData.id(), null, true);
                notifyUpdateGuestSuccess(updateListener);
                return null;
            }, errorType -> {
                DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_UPDATE_GUEST " + LogConstants.errorTypeString(errorType) + " Reservation: " + mData.id(), null, true);
                notifyUpdateGuestFailed(updateListener, errorType);
                return null;
            });

            return false;
        });
    }

    @Override
    public void registerDepositPayment(long depositCharge,
                                       String currencyCode,
                                       Map<String, String> additionalData,
                                       OnReservationPaymentRegisterListener registerPaymentListener) {
        // The deposit charge becomes a one-element window list built as new PaymentWindow(0L,
        // depositCharge). Only the registerDepositPayment overloads pass isDeposit true.
        List<PaymentWindow> payment = Collections.singletonList(new PaymentWindow(0L, depositCharge));

        registerPayment(PaymentType.PAY, payment, currencyCode, additionalData, true, registerPaymentListener);
    }

    @Override
    @Deprecated
    public void registerPayment(List<PaymentWindow> payment,
                                String currencyCode,
                                Map<String, String> additionalData,
                                OnReservationPaymentRegisterListener registerPaymentListener) {
        // Fixes the type to PAY and registers this as a non-deposit payment.
        registerPayment(PaymentType.PAY, payment, currencyCode, additionalData, false, registerPaymentListener);
    }

    @Override
    public void registerPayment(PaymentType paymentType, List<PaymentWindow> payment,
                                String currencyCode,
                                OnReservationPaymentRegisterListener onReservationPaymentRegisterListener) {
        // Supplies an empty additional-data map and continues as a non-deposit registration.
        registerPayment(paymentType, payment, currencyCode, new HashMap<>(), onReservationPaymentRegisterListener);
    }

    @Override
    public void registerPayment(PaymentType paymentType, List<PaymentWindow> payment,
                                String currencyCode, Map<String, String> additionalData,
                                OnReservationPaymentRegisterListener registerPaymentListener) {
        registerPayment(paymentType, payment, currencyCode, additionalData, false,
                        registerPaymentListener);
    }

    /**
     * Common end point of every registerPayment and registerDepositPayment overload. The start
     * request yields an operation id, which is polled until the registration state is final. On
     * REGISTER_SUCCEEDED, the listener receives the Payment from the final response, held by the
     * lambda parameter named sessionToken.
     */
    private void registerPayment(PaymentType paymentType, List<PaymentWindow> payment,
                                 String currencyCode, Map<String, String> additionalData,
                                 boolean isDeposit,
                                 OnReservationPaymentRegisterListener registerPaymentListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.REGISTER_PAYMENT);
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_REGISTER_PAYMENT", null, false);

        // Payment type, windows, additional data, currency and deposit flag are passed on as
        // received, with no values added here.
        Reservation.startRegisterPaymentAsynch(paymentType, mData, payment, additionalData,
                                               currencyCode, isDeposit)
                .withErrorListener(throwable -> {
                    DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR,
                            "ERROR_REGISTER_PAYMENT", throwable, true);
                    notifyRegisterPaymentFailed(registerPaymentListener, Utils.getErrorTypeFromThrowable(throwable));
                    return false;
                })
                .withSuccessListener(operationId -> {
                    // Polling starts at attempt 1 under the operation id from the start request,
                    // not under a Transaction.
                    pollForRegisterPaymentResult(1, operationId,
                                                 sessionToken -> {

                                                     DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_DID_REGISTER_PAYMENT", null, true);
                                                     notifyRegisterPaymentSuccess(registerPaymentListener,
                                                                                  sessionToken);

                                                     return null;
                                                 }, errorType -> {
                                DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_REGISTER_PAYMENT " + LogConstants.errorTypeString(errorType), null, true);
                                notifyRegisterPaymentFailed(registerPaymentListener, errorType);

                                return null;
                            });

                    return false;
                });
    }

    @Override
    public void registerSignature(String signatureData, String signatureFormat, com.dortanex.zdk.Reservation.OnSignatureRegisterListener
            registerSignatureListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.UPLOAD_SIGNATURE);
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_UPLOAD_SIGNATURE", null, false);

        Reservation.registerSignature(mData, signatureData, signatureFormat).withErrorListener(throwable -> {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR,
                    "ERROR_UPLOAD_SIGNATURE", throwable, true);
            notifyRegisterSignatureFailed(registerSignatureListener, Utils.getErrorTypeFromThrowable(throwable));
            return false;
        }).withSuccessListener(success -> {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_DID_UPLOAD_SIGNATURE", null, true);
            notifyRegisterSignatureSuccess(registerSignatureListener);

            return false;
        });
    }
}
