/*
 * Describes one firmware flash of a device: the firmware set, which of its images to flash,
 * post-flash timing, progress for each image, and the run's state and error. imagesToFlash holds
 * one Boolean per image in the set, matched by index. toggleImageSelection edits these flags,
 * validateInputs requires at least one true flag, and prepareImages turns the true entries into
 * selectedImages in flash order. complete records the final state, error and end time. SERIALIZER
 * carries the saved fields to JSON and also backs the Parcelable form.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TRDeviceFlashRequest extends DKOperationRequest
{
    /**
     * State is stored in JSON by ordinal, so inserting or reordering constants changes how saved
     * states are read.
     */
    public enum State
    {
        NotStarted,
        Prepare,
        FlashImages,
        Finish,
        Complete;

        /**
         * Returns null for an ordinal with no matching constant, such as -1 when the state key is
         * absent; getState later turns that null into NotStarted.
         */
        public static State fromOrdinal(int i)
        {
            State astate[] = values();
            int j = astate.length;
            for(int k = 0; k < j; k++)
            {
                State state = astate[k];
                if(state.ordinal() == i)
                    return state;
            }

            return null;
        }
    }


    static final JsonSerializer2 SERIALIZER = new JsonSerializer2() {

        @Override
        public TRDeviceFlashRequest fromJson(JSONObject jsonobject)
        {
            TRDeviceFlashRequest trdeviceflashrequest = new TRDeviceFlashRequest();
            trdeviceflashrequest.device = TRDevice.fromJsonKey(jsonobject, "device");
            JSONObject jsonobject1 = JsonUtils.getObject(jsonobject, "firmwareSet");
            if(jsonobject1 != null)
                trdeviceflashrequest.firmwareSet = (TRFirmwareSet)TRFirmwareSet.jsonSerializer.fromJson(jsonobject1);
            // The list is already empty here, because the no-arg constructor has no firmware set
            // to size it from. The saved flags replace it entirely, so their count comes from the
            // JSON rather than from the firmware set.
            trdeviceflashrequest.imagesToFlash.clear();
            JSONArray jsonarray = JsonUtils.getArray(jsonobject, "imagesToFlash");
            if(jsonarray != null)
            {
                List list = JsonUtils.toList(jsonarray);
                if(list != null)
                    trdeviceflashrequest.imagesToFlash.addAll(list);
            }
            JSONObject jsonobject2 = JsonUtils.getObject(jsonobject, "auth");
            if(jsonobject2 != null)
                trdeviceflashrequest.authentication = (DKOperationAuthentication)DKOperationAuthentication.jsonSerializer.fromJson(jsonobject2);
            trdeviceflashrequest.postFlashTimeout = JsonUtils.getLong(jsonobject, "postFlashTimeout");
            trdeviceflashrequest.postFlashDiscoveryDelay = JsonUtils.getLong(jsonobject, "postFlashDiscoveryDelay");
            trdeviceflashrequest.state = State.fromOrdinal(JsonUtils.optInt(jsonobject, "state", -1));
            trdeviceflashrequest.imageProgress.clear();
            ArrayList arraylist = TRFlashImageProgress.listFromJson(jsonobject, "imageProgress");
            trdeviceflashrequest.imageProgress.addAll(arraylist);
            return trdeviceflashrequest;
        }

        @Override
        public JSONObject toJson(Object obj)
        {
            return toJson((TRDeviceFlashRequest)obj);
        }

        public JSONObject toJson(TRDeviceFlashRequest trdeviceflashrequest)
        {
            JSONObject jsonobject = new JSONObject();
            if(trdeviceflashrequest.device != null)
                JsonUtils.put(jsonobject, "device", trdeviceflashrequest.device.toJsonObject());
            if(trdeviceflashrequest.firmwareSet != null)
                JsonUtils.put(jsonobject, "firmwareSet", TRFirmwareSet.jsonSerializer.toJson(trdeviceflashrequest.firmwareSet));
            JsonUtils.putList(jsonobject, "imagesToFlash", trdeviceflashrequest.imagesToFlash);
            JsonUtils.put(jsonobject, "postFlashTimeout", Long.valueOf(trdeviceflashrequest.postFlashTimeout));
            JsonUtils.put(jsonobject, "postFlashDiscoveryDelay", Long.valueOf(trdeviceflashrequest.postFlashDiscoveryDelay));
            if(trdeviceflashrequest.state != null)
                JsonUtils.put(jsonobject, "state", Integer.valueOf(trdeviceflashrequest.state.ordinal()));
            if(trdeviceflashrequest.authentication != null)
                JsonUtils.put(jsonobject, "auth", DKOperationAuthentication.jsonSerializer.toJson(trdeviceflashrequest.authentication));
            // Each progress entry is converted with its own toJsonObject and written as a JSON
            // list. selectedImages, the flashing flag, the start and end times and the completion
            // error are not written.
            ArrayList arraylist = new ArrayList();
            for(TRFlashImageProgress trflashimageprogress : (ArrayList<TRFlashImageProgress>)trdeviceflashrequest.imageProgress)
                arraylist.add(trflashimageprogress.toJsonObject());
            JsonUtils.putList(jsonobject, "imageProgress", arraylist);
            return jsonobject;
        }

    };
    public static final Parcelable.Creator<TRDeviceFlashRequest> CREATOR = new Parcelable.Creator<TRDeviceFlashRequest>() {

        @Override
        public TRDeviceFlashRequest createFromParcel(Parcel parcel)
        {
            return (TRDeviceFlashRequest)SERIALIZER.readObject(parcel);
        }

        @Override
        public TRDeviceFlashRequest[] newArray(int i)
        {
            return new TRDeviceFlashRequest[i];
        }

    };
    TRError completionError;
    Long endTime;
    TRFramework.TRErrorDelegate errorDelegate;
    private boolean flashing;
    TRFirmwareSet firmwareSet;
    final ArrayList imageProgress;
    final ArrayList imagesToFlash = new ArrayList();
    int pendingCount;
    long postFlashDiscoveryDelay;
    long postFlashTimeout;
    final ArrayList selectedImages = new ArrayList();
    Long startTime;
    State state;

    public TRDeviceFlashRequest()
    {
        // No firmware set exists yet, so resetDefaults leaves imagesToFlash empty. The field
        // initializers have already run, so the list is not null when it is cleared.
        super(null, null);
        state = State.NotStarted;
        imageProgress = new ArrayList();
        pendingCount = 0;
        resetDefaults();
    }

    private TRDeviceFlashRequest(TRDevice trdevice, TRFirmwareSet trfirmwareset, DKOperationAuthentication dkoperationauthentication)
    {
        super(trdevice, dkoperationauthentication);
        state = State.NotStarted;
        imageProgress = new ArrayList();
        pendingCount = 0;
        firmwareSet = trfirmwareset;
        resetDefaults();
    }

    /**
     * Sets the post-flash timeout and discovery delay defaults and rebuilds imagesToFlash with one
     * false per image. For a set of three images this gives [false, false, false], so nothing is
     * selected until toggled.
     */
    private void resetDefaults()
    {
        postFlashTimeout = 0x493e0L;
        postFlashDiscoveryDelay = 20000L;
        imagesToFlash.clear();
        if(firmwareSet != null)
        {
            ArrayList arraylist = firmwareSet.getImages();
            if(arraylist != null)
            {
                int i = 0;
                while(i < arraylist.size()) 
                {
                    imagesToFlash.add(Boolean.valueOf(false));
                    i++;
                }
            }
        }
    }

    @Deprecated
    public static TRDeviceFlashRequest requestWithFirmwareSet(TRFirmwareSet trfirmwareset, TRDevice trdevice)
    {
        TRDeviceFlashRequest trdeviceflashrequest = new TRDeviceFlashRequest();
        trdeviceflashrequest.device = trdevice;
        trdeviceflashrequest.firmwareSet = trfirmwareset;
        // Runs again because the constructor saw no firmware set; this sizes the flags to match
        // the new set's images.
        trdeviceflashrequest.resetDefaults();
        return trdeviceflashrequest;
    }

    public static TRDeviceFlashRequest requestWithFirmwareSet(TRFirmwareSet trfirmwareset, TRDevice trdevice, DKOperationAuthentication dkoperationauthentication)
    {
        return new TRDeviceFlashRequest(trdevice, trfirmwareset, dkoperationauthentication);
    }

    /**
     * Every progress entry is also marked complete, whether or not trerror is null.
     */
    public void complete(TRError trerror)
    {
        state = State.Complete;
        completionError = trerror;
        endTime = Long.valueOf(System.currentTimeMillis());
        for(TRFlashImageProgress trflashimageprogress : (ArrayList<TRFlashImageProgress>)imageProgress)
            trflashimageprogress.markComplete();

    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public ArrayList getSelectedImages()
    {
        return selectedImages;
    }

    public TRError getCompletionError()
    {
        return completionError;
    }

    public Long getEndTime()
    {
        return endTime;
    }

    public TRFirmwareSet getFirmwareSet()
    {
        return firmwareSet;
    }

    public ArrayList<TRFlashImageProgress> getImageProgress()
    {
        return imageProgress;
    }

    public ArrayList<Boolean> getImagesToFlash()
    {
        // Returns a copy, so changes to it do not reach the request; use toggleImageSelection to
        // change a flag. By contrast, getSelectedImages and getImageProgress return the live
        // lists.
        return new ArrayList<>(imagesToFlash);
    }

    public Long getStartTime()
    {
        return startTime;
    }

    public State getState()
    {
        // A deserialized request can hold a null state, which is replaced with NotStarted the
        // first time it is read.
        if(state == null)
            state = State.NotStarted;
        return state;
    }

    /**
     * Both accessors lock on the request, so the flag is read and written consistently across
     * threads.
     */
    public synchronized boolean isFlashing()
    {
        return flashing;
    }

    public synchronized void setFlashing(boolean flag)
    {
        flashing = flag;
    }

    // Collects the selected images of the firmware set; fails if the set's product differs from the broker's
    public TRError prepareImages(TRBrokerConfig trbrokerconfig)
    {
        // Cleared first so that repeated calls do not append duplicates.
        selectedImages.clear();
        String s = firmwareSet.getProduct();
        String s1 = trbrokerconfig.getProduct();
        if(!TextUtils2.equalsNullSafe(s, s1))
            return TRError.invalidParam("firmwareSet", String.format(Locale.US, "Product code does not match.  Attempting to flash product code %s onto broker product %s", s, s1));
        ArrayList<TRFirmwareImage> arraylist = firmwareSet.getImages();
        // Relies on imagesToFlash holding at least one entry per image, as resetDefaults arranges.
        // For example, images [A, B, C] with flags [true, false, true] select [A, C], which
        // becomes [C, A] when the set requires reverse order for this broker.
        for(int i = 0; i < arraylist.size(); i++)
        {
            Boolean boolean1 = (Boolean)imagesToFlash.get(i);
            if(boolean1 != null && boolean1.booleanValue())
                selectedImages.add(arraylist.get(i));
        }
        // Reverse order is only checked when two or more images are selected, since a single image
        // has no order.
        if(selectedImages.size() > 1 && firmwareSet.requiresReverseFlashOrder(trbrokerconfig))
            Collections.reverse(selectedImages);
        return null;
    }

    public void toggleImageSelection(int i, boolean flag)
    {
        // Out-of-range indexes are ignored rather than throwing.
        if(i >= 0 && i < imagesToFlash.size())
            imagesToFlash.set(i, Boolean.valueOf(flag));
    }

    @Override
    public TRError validateInputs()
    {
        // Null flags count as unselected. The first true flag hands off to the base class checks,
        // whose result is returned unchanged.
        for(Boolean boolean1 : (ArrayList<Boolean>)imagesToFlash)
        {
            if(boolean1 != null && boolean1.booleanValue())
                return super.validateInputs();
        }
        return TRError.invalidParam("request", "No firmware images selected");
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        SERIALIZER.writeObject(this, parcel, i);
    }

}
