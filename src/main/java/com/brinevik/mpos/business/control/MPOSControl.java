/*
 * Puts the terminal's device operations behind one lazily created shared object, built from four
 * business objects: transaction, configuration, information and setting. Most public methods check
 * their arguments on the caller's thread, then run the blocking device call on a new thread and
 * report back by posting an android Message to mHandler. mHandler then calls the listener kept in
 * a field: pListener for the purchase flow, loaderListener for firmware progress, and baseListener
 * for plain success or failure. A purchase runs start, card selection, an optional PIN wait and
 * the transaction. The caller joins in through EnterPin while the PIN wait runs, and through
 * EnterCenterData after an online request.
 */
package com.brinevik.mpos.business.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.Ivan.common.filecontrol.FileRW;
import com.brinevik.mpos.business.ConfigBusiness;
import com.brinevik.mpos.business.InfoBusiness;
import com.brinevik.mpos.business.SettingBusiness;
import com.brinevik.mpos.business.TranBusiness;
import com.brinevik.mpos.business.listener.BaseListener;
import com.brinevik.mpos.business.listener.DefaultListener;
import com.brinevik.mpos.business.listener.LoaderListener;
import com.brinevik.mpos.business.listener.MasterKeyListener;
import com.brinevik.mpos.business.listener.OpenDeviceListener;
import com.brinevik.mpos.business.listener.PurchaseListener;
import com.brinevik.mpos.business.listener.RebootListener;
import com.brinevik.mpos.business.listener.SMEListener;
import com.brinevik.mpos.business.listener.SessionKeyListener;
import com.brinevik.mpos.business.listener.SettingListener;
import com.brinevik.mpos.common.RandomFactory;
import com.brinevik.mpos.common.error.IError;
import com.brinevik.mpos.common.error.service.FirmwareUpdateError;
import com.brinevik.mpos.common.error.service.TranServError;
import com.brinevik.mpos.datamodels.AIDArgs;
import com.brinevik.mpos.datamodels.CAArgs;
import com.brinevik.mpos.datamodels.PurchaseArgs;
import com.brinevik.mpos.datamodels.ResponeArgsPart1;
import com.brinevik.mpos.datamodels.ResponeArgsPart2;
import com.brinevik.mpos.datamodels.ResponeBaseArgs;
import com.brinevik.mpos.datamodels.ServerArgs;
import com.brinevik.mpos.datamodels.models.PurchaseModel;
import com.brinevik.mpos.datamodels.models.ServerModel;
import com.brinevik.mpos.enumdatas.CardType;
import com.brinevik.mpos.enumdatas.KeyPurpose;
import com.brinevik.mpos.enumdatas.LoadMode;
import com.brinevik.mpos.enumdatas.MacType;
import com.brinevik.mpos.enumdatas.MessageControl;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Built only through getInstance; the private constructor stops callers from creating their own.
 */
public class MPOSControl
{

    /**
     * Created on the first getInstance call and then returned by both overloads.
     */
    private static MPOSControl mpos = null;

    /**
     * Each business object keeps its last failure, which the code reads with getError right after
     * the call, on the same worker thread.
     */
    private TranBusiness tranBusiness = null;

    private ConfigBusiness configBusiness = null;

    private InfoBusiness infoBusiness = null;

    private SettingBusiness settingBusiness = null;

    /**
     * Receives the purchase-flow callbacks. It must be set, through getInstance(listener) or
     * purchase(pm, listener), before purchase runs, because purchase and mHandler call it without
     * a null check.
     */
    private PurchaseListener pListener;

    /**
     * Target of SUCC_STATE and FAIL_STATE messages. Each operation overwrites it before starting
     * its thread, so a result goes to whichever listener was stored last when mHandler handles it.
     */
    private BaseListener baseListener;

    /**
     * Receives the file-not-found and progress messages posted by systemUpdate.
     */
    private LoaderListener loaderListener;

    /**
     * Read on every pass of the systemUpdate chunk loop. Setting it false from another thread ends
     * the loop, and the update then fails with STS_LOADER_FAILURE and "ABORT". volatile makes that
     * write visible to the worker thread.
     */
    public volatile boolean ThreadRunFlag = true;

    /**
     * Milliseconds checkEnterPin waits for a PIN. It polls once a second, so 30000 gives roughly
     * thirty checks.
     */
    private int enterPinTimeout = 30000;

    /**
     * Written by EnterPin on the caller's thread and polled by checkEnterPin on the purchase
     * worker; volatile makes the write visible across the two threads.
     */
    private volatile boolean isEnterPin = false;

    private MPOSControl()
    {
        tranBusiness = new TranBusiness();
        configBusiness = new ConfigBusiness();
        infoBusiness = new InfoBusiness();
        settingBusiness = new SettingBusiness();

    }

    /**
     * Replaces pListener on every call, even when the instance already exists, so purchase
     * callbacks go to the listener passed last.
     */
    public static MPOSControl getInstance(PurchaseListener listener)
    {

        if (mpos == null)
        {
            mpos = new MPOSControl();
        }

        mpos.pListener = listener;

        return mpos;
    }

    /**
     * Leaves pListener as it was.
     */
    public static MPOSControl getInstance()
    {

        if (mpos == null)
        {
            mpos = new MPOSControl();
        }

        return mpos;
    }



    /**
     * Tests the link by sending a random 8-character string as an echo. It succeeds only when the
     * device returns exactly that string. An empty reply or a different string fails, and the
     * Other text shows what was sent and what came back.
     */
    public void openDevice(OpenDeviceListener odl)
    {
        baseListener = odl;
        new Thread(new Runnable()
        {

            @Override
            public void run()
            {

                String random = RandomFactory.getRandomString(8);
                System.out.println(random);

                String data = infoBusiness.systemEcho(random.trim());

                IError error = infoBusiness.getError();

                // TextUtils.isEmpty treats both null and "" as no reply.
                if (TextUtils.isEmpty(data))
                {
                    sendMessage(error, FAIL_STATE, random + " => null");
                }
                else
                {
                    if (random.equals(data))
                    {
                        sendMessage(data, SUCC_STATE);
                    }
                    else
                    {
                        sendMessage(error, FAIL_STATE, random + " => " + data);
                    }
                }
            }

        }).start();

    }

    /**
     * info is trimmed on the caller's thread before the worker starts. Unlike openDevice, success
     * passes on whatever the device returned, without comparing it to what was sent.
     */
    public void systemEcho(String info, DefaultListener dl)
    {
        baseListener = dl;
        final String msg = info.trim();
        new Thread(new Runnable()
        {

            @Override
            public void run()
            {

                String data = infoBusiness.systemEcho(msg);

                IError error = infoBusiness.getError();

                if (TextUtils.isEmpty(data))
                {
                    sendMessage(error, FAIL_STATE, "Terminal Echo => null");
                }
                else
                {
                    sendMessage(data, SUCC_STATE);
                }
            }

        }).start();

    }

    /**
     * An invalid PurchaseModel is reported synchronously to pListener.onAbort on the caller's
     * thread, without going through mHandler. A valid one starts a worker that posts Start,
     * selects a card, waits for a PIN when needed and then runs the transaction.
     */
    public void purchase(PurchaseModel pm)
    {

        final PurchaseArgs pa = new PurchaseArgs();
        pa.add(pm);

        if (!pa.checkArgs())
        {
            pListener.onAbort(pa.getError().getErrorCode(), pa.getError().getErrorMessage());
        }
        else
        {

            new Thread(new Runnable()
            {

                @Override
                public void run()
                {

                    // Posted before anything else, so onStart is queued ahead of every card, PIN
                    // or result message this worker sends.
                    mHandler.obtainMessage(Start).sendToTarget();// START!!!!

                    // The PIN check runs only after a card was selected. Each check posts its own
                    // abort, so a failure here needs no further message.
                    if (checkSelectCard() && checkEnterPin())
                    {

                        // Blocks the worker until the device answers the transaction request.
                        ResponeBaseArgs data = tranBusiness.startTran(pa);

                        IError error = tranBusiness.getError();

                        if (data == null)
                        {
                            sendMessage(error, ABORT_TRADE);
                        }
                        else
                        {

                            // The purchase result is read as ResponeArgsPart1 to get the
                            // MessageControl that decides which callback follows.
                            ResponeArgsPart1 rap = (ResponeArgsPart1) data;

                            MessageControl mc = rap.getMessageControl();

                            // After onRequestOnline, the server's answer comes back through
                            // EnterCenterData, which yields onSucc, onReject or onAbort. A
                            // MessageControl that matches none of these three branches posts
                            // nothing.
                            if (mc == MessageControl.REQUEST_ONLINE)
                            {
                                sendMessage(rap, REQUEST_ONLINE);
                            }
                            else if (mc == MessageControl.TRADING_OFFLINE)
                            {
                                sendMessage(rap, REQUEST_OFFLINE);
                            }
                            else if (mc == MessageControl.REQUEST_TERMINATE)
                            {
                                // Posts the transaction error, not rap, and mHandler turns it into
                                // onAbort.
                                sendMessage(error, TERMINATE_TRADE);
                            }
                        }

                    }

                }

            }).start();
        }

    }

    /**
     * Sets the listener first, so a validation failure inside purchase(pm) already reaches the new
     * one.
     */
    public void purchase(PurchaseModel pm, PurchaseListener listener)
    {

        pListener = listener;

        purchase(pm);

    }

    /**
     * Runs on the purchase worker and returns true when the purchase may go on. Only terminal
     * names containing "LK66" need a PIN; any other name passes at once, and an empty name aborts
     * with the information error.
     */
    private boolean checkEnterPin()
    {

        boolean isPass = false;

        String termName = infoBusiness.getTerminalName();

        if (TextUtils.isEmpty(termName))
        {
            sendMessage(infoBusiness.getError(), ABORT_TRADE);
        }
        else
        {

            boolean needPassword = termName.contains("LK66");

            if (needPassword)
            {
                // Cleared before asking, so a PIN entered during an earlier purchase does not count
                // for this one and a PIN entered at once is not wiped.
                isEnterPin = false;

                // Makes mHandler call onEnterPin. The app answers by calling EnterPin(pin), which
                // sets isEnterPin.
                mHandler.obtainMessage(EnterPin).sendToTarget();

                long begin = System.currentTimeMillis();

                long end = System.currentTimeMillis() - begin;

                // end is the time elapsed since begin. For example, a PIN entered 4.5 s in is seen
                // on the check after the sleep that ends near 5 s.
                for (;end < enterPinTimeout; end = System.currentTimeMillis() - begin)
                {
                    try
                    {
                        if (isEnterPin)
                        {
                            break;

                        }
                        Thread.sleep(1000);
                    }
                    catch (InterruptedException e)
                    {
                        // An interrupt only gets logged and the loop keeps polling, so it does not
                        // shorten the wait.
                        e.printStackTrace();
                    }

                }

                // The flag is checked again after the loop, because the loop can stop on time. A
                // PIN entered during the last sleep still passes.
                if (!isEnterPin)
                {

                    // mHandler casts ABORT_TRADE payloads to IError, so this constant is delivered
                    // as an IError.
                    sendMessage(TranServError.STS_TRAN_ERROR_TIMEOUT, ABORT_TRADE);

                }
                else
                {
                    isPass = true;
                }

            }
            else
            {
                isPass = true;
            }

        }

        return isPass;

    }

    /**
     * Same pattern as getDeviceName and getDeviceUUID: an empty or null reply fails, with a label
     * in Other, and any other reply goes to onSucc.
     */
    public void getDeviceVersion(DefaultListener dl)
    {
        baseListener = dl;
        new Thread(new Runnable()
        {

            @Override
            public void run()
            {

                String data = infoBusiness.getSystemVersion();

                IError error = infoBusiness.getError();

                if (TextUtils.isEmpty(data))
                {
                    sendMessage(error, FAIL_STATE, "Version => null");
                }
                else
                {
                    sendMessage(data, SUCC_STATE);
                }
            }

        }).start();

    }

    public void getDeviceName(DefaultListener dl)
    {
        baseListener = dl;
        new Thread(new Runnable()
        {

            @Override
            public void run()
            {

                String data = infoBusiness.getTerminalName();

                IError error = infoBusiness.getError();

                if (TextUtils.isEmpty(data))
                {
                    sendMessage(error, FAIL_STATE, "Terminal Name =>null");
                }
                else
                {
                    sendMessage(data, SUCC_STATE);
                }
            }

        }).start();

    }

    public void getDeviceUUID(DefaultListener dl)
    {
        baseListener = dl;
        new Thread(new Runnable()
        {

            @Override
            public void run()
            {

                String data = infoBusiness.getSystemUUID();

                IError error = infoBusiness.getError();

                if (TextUtils.isEmpty(data))
                {
                    sendMessage(error, FAIL_STATE, "Terminal UUID =>null");
                }
                else
                {
                    sendMessage(data, SUCC_STATE);
                }
            }

        }).start();

    }

    /**
     * On success the listener gets the uuid that was sent, not a value read back from the device.
     */
    public void setDeviceUUID(String uuid, DefaultListener dl)
    {
        baseListener = dl;
        final String id = uuid;
        new Thread(new Runnable()
        {

            @Override
            public void run()
            {

                boolean data = infoBusiness.setSystemUUID(id);

                IError error = infoBusiness.getError();

                if (!data)
                {
                    sendMessage(error, FAIL_STATE, "Set UUID => false");
                }
                else
                {
                    sendMessage(id, SUCC_STATE);
                }
            }

        }).start();

    }

    /**
     * On success the payload is Boolean true.
     */
    public void resetSME(SMEListener sl)
    {
        baseListener = sl;
        new Thread(new Runnable()
        {

            @Override
            public void run()
            {

                boolean data = settingBusiness.resetSME();

                IError error = settingBusiness.getError();

                if (!data)
                {
                    sendMessage(error, FAIL_STATE, "Reset SME => flase");
                }
                else
                {
                    sendMessage(data, SUCC_STATE);
                }
            }

        }).start();

    }

    /**
     * The indices are parsed through toString, so an Integer or a numeric String both work. A
     * missing index key throws NullPointerException, and a non-numeric value throws
     * NumberFormatException, on the caller's thread. Only KeyData is null-checked; Checksum is
     * passed on as given.
     */
    public void loadMasterKey(Map<String, Object> map, MasterKeyListener mkl)
    {
        final int oldKeyIndex = Integer.parseInt(map.get("OldKeyIndex").toString());
        final int newKeyIndex = Integer.parseInt(map.get("NewKeyIndex").toString());
        final byte[] keyData = (byte[]) map.get("KeyData");
        final byte[] checksum = (byte[]) map.get("Checksum");

        if (keyData == null)
        {
            // The rejection goes straight to mkl on the caller's thread with code 0 and the map as
            // the extra, and baseListener is left unchanged.
            mkl.onFail(0, "Some input param is null... ...", map);
        }
        else
        {
            baseListener = mkl;

            new Thread(new Runnable()
            {

                @Override
                public void run()
                {

                    byte[] data = settingBusiness.loadMasterKey(oldKeyIndex, newKeyIndex, keyData, checksum);

                    IError error = settingBusiness.getError();

                    if (data == null)
                    {
                        sendMessage(error, FAIL_STATE, "Load Main key => flase");
                    }
                    else
                    {
                        sendMessage(data, SUCC_STATE);
                    }
                }

            }).start();
        }

    }

    /**
     * Loads into index 0 while naming index 0 as the old index.
     */
    public void loadMasterKey(byte[] data, byte[] checksum, MasterKeyListener mkl)
    {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("OldKeyIndex", 0x00);
        map.put("NewKeyIndex", 0x00);
        map.put("KeyData", data);
        map.put("Checksum", checksum);
        loadMasterKey(map, mkl);

    }

    /**
     * IsEncrypt is unboxed from Boolean at the assignment, so a missing or null value throws
     * NullPointerException before the null checks run. KeyPurpose and KeyData are the only values
     * checked for null.
     */
    public void loadSessionKey(Map<String, Object> map, SessionKeyListener skl)
    {

        final int mainIndex = Integer.parseInt(map.get("MainIndex").toString());
        final int sessionIndex = Integer.parseInt(map.get("SessionIndex").toString());
        final KeyPurpose kp = (KeyPurpose) map.get("KeyPurpose");
        final byte[] keyData = (byte[]) map.get("KeyData");
        final byte[] checksum = (byte[]) map.get("Checksum");
        final boolean isEncrypt = (Boolean) map.get("IsEncrypt");

        if (kp == null || keyData == null)
        {
            skl.onFail(0, "Some input param is null... ...", map);
        }
        else
        {
            baseListener = skl;

            new Thread(new Runnable()
            {

                @Override
                public void run()
                {

                    byte[] data = settingBusiness.loadSessionKey(mainIndex, sessionIndex, kp, isEncrypt, keyData, checksum);

                    IError error = settingBusiness.getError();

                    if (data == null)
                    {
                        sendMessage(error, FAIL_STATE, "Load session key => flase");
                    }
                    else
                    {
                        sendMessage(data, SUCC_STATE);
                    }
                }

            }).start();
        }

    }

    public void loadPINSessionKey(byte[] data, byte[] checksum, Boolean isEncrypt, SessionKeyListener skl)
    {

        Map<String, Object> map = new HashMap<String, Object>();

        // The three helpers differ only in slot and purpose under main index 0: PIN key in session
        // 0, MAC key in 1, data key in 2.
        map.put("MainIndex", 0);
        map.put("SessionIndex", 0);
        map.put("KeyPurpose", KeyPurpose.PIN_ENCRYPTION_KEY);
        map.put("KeyData", data);
        map.put("Checksum", checksum);
        map.put("IsEncrypt", isEncrypt);
        loadSessionKey(map, skl);

    }

    public void loadDataSessionKey(byte[] data, byte[] checksum, Boolean isEncrypt, SessionKeyListener skl)
    {

        Map<String, Object> map = new HashMap<String, Object>();

        map.put("MainIndex", 0);
        map.put("SessionIndex", 2);
        map.put("KeyPurpose", KeyPurpose.DATA_ENCRYPTION_KEY);
        map.put("KeyData", data);
        map.put("Checksum", checksum);
        map.put("IsEncrypt", isEncrypt);
        loadSessionKey(map, skl);

    }

    public void loadMACSessionKey(byte[] data, byte[] checksum, Boolean isEncrypt, SessionKeyListener skl)
    {

        Map<String, Object> map = new HashMap<String, Object>();

        map.put("MainIndex", 0);
        map.put("SessionIndex", 1);
        map.put("KeyPurpose", KeyPurpose.MAC_CALCULATING_KEY);
        map.put("KeyData", data);
        map.put("Checksum", checksum);
        map.put("IsEncrypt", isEncrypt);
        loadSessionKey(map, skl);

    }

    /**
     * args.checkArgs runs on the caller's thread, and its error goes straight to sl. On success
     * the listener gets back the same args object.
     */
    public void loadSetting(final AIDArgs args, SettingListener sl)
    {

        if (!args.checkArgs())
        {
            IError error = args.getError();

            sl.onFail(error.getErrorCode(), error.getErrorMessage(), args);
        }
        else
        {

            baseListener = sl;

            new Thread(new Runnable()
            {

                @Override
                public void run()
                {

                    boolean data = settingBusiness.loadSetting(args);

                    IError error = settingBusiness.getError();

                    if (!data)
                    {
                        sendMessage(error, FAIL_STATE, "Load Setting => flase");
                    }
                    else
                    {
                        sendMessage(args, SUCC_STATE);
                    }
                }

            }).start();
        }

    }

    /**
     * Reads the stored AIDs. An empty result counts as failure, and it carries whatever
     * settingBusiness.getError returns.
     */
    public void readAid(SettingListener sl)
    {

        baseListener = sl;

        new Thread(new Runnable()
        {

            @Override
            public void run()
            {

                AIDArgs args = new AIDArgs();
                // READ mode makes the request a query rather than a load.
                args.setLoadMode(LoadMode.READ);

                AIDArgs data = settingBusiness.readAids(args);

                IError error = settingBusiness.getError();

                if (data.size() == 0)
                {
                    sendMessage(error, FAIL_STATE, "Read AID => flase");
                }
                else
                {
                    sendMessage(data, SUCC_STATE);
                }
            }

        }).start();

    }

    /**
     * Clears the AIDs by sending loadSetting an empty AIDArgs in CLEAN mode. checkArgs is skipped
     * here, unlike loadSetting(AIDArgs).
     */
    public void cleanAid(SettingListener sl)
    {

        baseListener = sl;

        new Thread(new Runnable()
        {

            @Override
            public void run()
            {

                AIDArgs args = new AIDArgs();
                args.setLoadMode(LoadMode.CLEAN);
                boolean data = settingBusiness.loadSetting(args);

                IError error = settingBusiness.getError();

                if (!data)
                {
                    sendMessage(error, FAIL_STATE, "Clean AID => flase");
                }
                else
                {
                    sendMessage(data, SUCC_STATE);
                }
            }

        }).start();

    }

    /**
     * CA key version of loadSetting(AIDArgs), with the same validation and payload rules.
     */
    public void loadSetting(final CAArgs args, SettingListener sl)
    {

        if (!args.checkArgs())
        {
            IError error = args.getError();

            sl.onFail(error.getErrorCode(), error.getErrorMessage(), args);
        }
        else
        {

            baseListener = sl;

            new Thread(new Runnable()
            {

                @Override
                public void run()
                {

                    boolean data = settingBusiness.loadSetting(args);

                    IError error = settingBusiness.getError();

                    if (!data)
                    {
                        sendMessage(error, FAIL_STATE, "Load Setting => flase");
                    }
                    else
                    {
                        sendMessage(args, SUCC_STATE);
                    }
                }

            }).start();
        }

    }

    /**
     * Runs on the caller's thread and returns the result directly; nothing is posted to mHandler.
     */
    public boolean systemReboot(RebootListener rl)
    {

        return configBusiness.systemReboot();

    }

    /**
     * Flashes firmware from a file path in a fixed order. It reports the total size and then 0,
     * reads a 64-byte header, starts the loader, mounts with the header, and sends 1024-byte
     * chunks. It then closes the file, unmounts and runs the app. A null path throws on the
     * caller's thread at trim.
     */
    public void systemUpdate(String path, LoaderListener ll)
    {

        final String sPath = path.trim();

        loaderListener = ll;

        // Both fields point to ll, so progress and the final success or failure reach the same
        // listener.
        baseListener = ll;

        if (TextUtils.isEmpty(sPath))
        {
            // An empty path is reported synchronously, and no thread starts.
            ll.onFileNotFound("文件路径为空... ...");
        }
        else
        {
            new Thread(new Runnable()
            {

                @Override
                public void run()
                {

                    try
                    {
                        FileRW fileRW = FileRW.open(sPath);

                        // The progress total is in bytes and is also the loop limit.
                        int maxCount = fileRW.getAvailable();
                        int count = 0;
                        sendMessage(maxCount, ITMS);
                        sendMessage(count, RUN_COUNT);

                        byte[] head = fileRW.readData(64);

                        int len = head.length;

                        // Starting the loader and pausing 100 ms both come before the mount
                        // command that sends the header.
                        configBusiness.runLoader();

                        Thread.sleep(100);

                        if (configBusiness.loaderMount(head))
                        {

                            count = count + len;
                            sendMessage(count, RUN_COUNT);

                            // Reset here, so an abort left over from an earlier update does not
                            // stop this one at once.
                            ThreadRunFlag = true;

                            // The loop stops once count reaches maxCount or ThreadRunFlag is
                            // cleared.
                            while (count < maxCount && ThreadRunFlag)
                            {
                                byte[] buff = fileRW.readData(1024);
                                len = buff.length;
                                if (configBusiness.loaderLoadCode(buff))
                                {
                                    count = count + len;
                                    // Progress is capped at maxCount. Example: with 2064 bytes, 64
                                    // + 1024 = 1088, then 1088 + 1024 = 2112, reported as 2064.
                                    sendMessage(count > maxCount ? maxCount : count, RUN_COUNT);
                                }
                                else
                                {

                                    // A failed chunk ends the upload without unmounting; the
                                    // file is closed.
                                    fileRW.close();
                                    sendMessage(configBusiness.getError(), FAIL_STATE);

                                    return;
                                }
                            }

                            fileRW.close();

                            if (!ThreadRunFlag)
                            {
                                sendMessage(FirmwareUpdateError.STS_LOADER_FAILURE, FAIL_STATE, "ABORT");
                            }
                            else
                            {

                                if (configBusiness.loaderUnmount())
                                {

                                    // loaderRunApp's result is not checked. onSucc receives
                                    // configBusiness.getError() as its payload.
                                    configBusiness.loaderRunApp();

                                    sendMessage(configBusiness.getError(), SUCC_STATE);
                                }
                                else
                                {
                                    sendMessage(configBusiness.getError(), FAIL_STATE);
                                }
                            }
                        }
                        else
                        {
                            // The loader refused the header: nothing was sent.
                            fileRW.close();
                            sendMessage(configBusiness.getError(), FAIL_STATE);
                        }

                    }
                    catch (FileNotFoundException e)
                    {
                        // Goes to loaderListener.onFileNotFound with the exception message.
                        sendMessage(e.getMessage(), MSG_FILE_NOT_FOUND);
                    }
                    catch (InterruptedException e)
                    {
                        // Only interrupting the 100 ms sleep lands here, and no result message is
                        // posted.
                        e.printStackTrace();
                    }
                }

            }).start();
        }

    }

    /**
     * Same flow as the path variant, reading from the stream. Each chunk is what read returned,
     * and progress counts those bytes.
     */
    public void systemUpdate(InputStream is, LoaderListener ll)
    {

        loaderListener = ll;

        baseListener = ll;

        final InputStream iStream = is;

        // A null stream is reported synchronously, and no thread starts.
        if (iStream == null)
        {
            ll.onFileNotFound("文件路径为空... ...");
        }
        else
        {
            new Thread(new Runnable()
            {

                @Override
                public void run()
                {

                    try
                    {
               
                        // InputStream.available gives the bytes that can be read without blocking,
                        // and this code takes that as the total size.
                        int maxCount = iStream.available();
                        int count = 0;
                        sendMessage(maxCount, ITMS);
                        sendMessage(count, RUN_COUNT);

                        byte[] head = new byte[64];
                        iStream.read(head, count, 64);

                        // The header always counts as 64 bytes, the array length.
                        int len = head.length;

                        configBusiness.runLoader();

                        Thread.sleep(100);

                        if (configBusiness.loaderMount(head))
                        {

                            count = count + len;
                            sendMessage(count, RUN_COUNT);

                            ThreadRunFlag = true;

                            while (count < maxCount && ThreadRunFlag)
                            {
                                byte[] buff = new byte[1024];

                                len = iStream.read(buff, 0, 1024);

                                // Arrays.copyOf trims the buffer to the bytes actually read. For
                                // example, a read of 300 sends a 300-byte chunk and adds 300 to
                                // count.
                                if (configBusiness.loaderLoadCode(Arrays.copyOf(buff, len)))
                                {
                                    count = count + len;
                                    sendMessage(count > maxCount ? maxCount : count, RUN_COUNT);
                                }
                                else
                                {
                                    iStream.close();
                                    sendMessage(configBusiness.getError(), FAIL_STATE);

                                    return;
                                }
                            }

                            iStream.close();

                            if (!ThreadRunFlag)
                            {
                                sendMessage(FirmwareUpdateError.STS_LOADER_FAILURE, FAIL_STATE, "ABORT");
                            }
                            else
                            {

                                if (configBusiness.loaderUnmount())
                                {

                                    configBusiness.loaderRunApp();

                                    sendMessage(configBusiness.getError(), SUCC_STATE);
                                }
                                else
                                {
                                    sendMessage(configBusiness.getError(), FAIL_STATE);
                                }
                            }
                        }
                        else
                        {
                            // The loader refused the header: nothing was sent.
                            iStream.close();
                            sendMessage(configBusiness.getError(), FAIL_STATE);
                        }

                    }
                    catch (Exception e)
                    {
                        sendMessage(FirmwareUpdateError.STS_LOADER_FAILURE, FAIL_STATE, e.toString());
                    }
                    
                }

            }).start();
        }

    }

    /**
     * No Other bundle is set here, so a FAIL_STATE sent this way reaches onFail with null Other,
     * because Message.getData returns an empty Bundle.
     */
    private void sendMessage(Object obj, int state)
    {
        Message msg = mHandler.obtainMessage();
        msg.what = state;
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    /**
     * Adds the "Other" text, which mHandler passes as the third onFail argument.
     */
    private void sendMessage(Object obj, int state, String other)
    {
        Message msg = mHandler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("Other", other);
        msg.setData(bundle);

        msg.what = state;
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    /**
     * mHandler checks msg.what against these values in the order of its branches.
     */
    private static final int Start = ControlState.MESSAGE_PURCHASE_START;

    // 接口显示密码
    private static final int EnterPin = ControlState.MESSAGE_PURCHASE_ENTER_PIN;

    private static final int ABORT_TRADE = ControlState.MESSAGE_PURCHASE_ABORT;

    private static final int REQUEST_ONLINE = ControlState.MESSAGE_PURCHASE_REQUEST_ONLINE;

    private static final int REQUEST_OFFLINE = ControlState.MESSAGE_PURCHASE_REQUEST_OFFLINE;

    private static final int TERMINATE_TRADE = ControlState.MESSAGE_PURCHASE_REQUEST_TERMINATE;

    private static final int SELECT_CARD = ControlState.MESSAGE_PURCHASE_SELECT_CARDS;

    private static final int SUCC = ControlState.MESSAGE_PURCHASE_ACCEPT;

    private static final int REJECT = ControlState.MESSAGE_PURCHASE_REJECT;

    private static final int SUCC_STATE = ControlState.MESSAGE_SUCC;

    private static final int FAIL_STATE = ControlState.MESSAGE_FAIL;

    // 文件没找到
    private static final int MSG_FILE_NOT_FOUND = ControlState.MESSAGE_FILE_NOT_FOUND;

    private static final int ITMS = ControlState.MESSAGE_FILE_MAX_COUNT;

    private static final int RUN_COUNT = ControlState.MESSAGE_FILE_RUN_COUNT;

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * first creates the instance. getInstance must therefore first run on a thread with a Looper,
     * such as the main thread, and every callback runs there.
     */
    private Handler mHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {

            if (msg.what == Start)
            {

                pListener.onStart();

            }
            else if (msg.what == EnterPin)
            {

                pListener.onEnterPin();

            }
            else if (msg.what == ABORT_TRADE)
            {

                IError error = (IError) msg.obj;

                pListener.onAbort(error.getErrorCode(), error.getErrorMessage());
            }
            else if (msg.what == REQUEST_ONLINE)
            {

                ResponeArgsPart1 rap = (ResponeArgsPart1) msg.obj;

                pListener.onRequestOnline(rap);

            }
            else if (msg.what == REQUEST_OFFLINE)
            {
                ResponeArgsPart1 rap = (ResponeArgsPart1) msg.obj;

                pListener.onRequestOffline(rap);
            }
            else if (msg.what == TERMINATE_TRADE)
            {

                IError error = (IError) msg.obj;

                pListener.onAbort(error.getErrorCode(), error.getErrorMessage());
            }
            else if (msg.what == SELECT_CARD)
            {

                CardType tranCard = (CardType) msg.obj;

                pListener.onSelectCards(tranCard);
            }
            else if (msg.what == SUCC)
            {

                ResponeArgsPart2 rap = (ResponeArgsPart2) msg.obj;

                pListener.onSucc(rap);

            }
            else if (msg.what == REJECT)
            {

                ResponeArgsPart2 rap = (ResponeArgsPart2) msg.obj;

                pListener.onReject(rap);

            }
            else if (msg.what == SUCC_STATE)
            {

                // The payload type depends on the operation: String, Boolean, byte[], the settings
                // args, or an IError after a firmware update.
                baseListener.onSucc(msg.obj);

            }
            else if (msg.what == FAIL_STATE)
            {

                // Every FAIL_STATE sender must pass an IError, because the payload is cast here.
                IError error = (IError) msg.obj;

                baseListener.onFail(error.getErrorCode(), error.getErrorMessage(), msg.getData().getString("Other"));
            }
            else if (msg.what == MSG_FILE_NOT_FOUND)
            {

                String error = (String) msg.obj;

                loaderListener.onFileNotFound(error);
            }
            else if (msg.what == ITMS)
            {

                // The Integer payload is unboxed for the progress callbacks.
                int count = (Integer) msg.obj;

                loaderListener.onMaxProgress(count);
            }
            else if (msg.what == RUN_COUNT)
            {

                int count = (Integer) msg.obj;

                loaderListener.onRunProgress(count);
            }

        }
    };

    public void loaderLoadKey()
    {

    }

    /**
     * Runs on the caller's thread. The flag is set before the password is sent, so the waiting
     * purchase goes on at its next poll whatever enterPassword returns.
     */
    public boolean EnterPin(String pin)
    {
        isEnterPin = true;

        return tranBusiness.enterPassword(pin);

    }

    /**
     * Returns the server's answer to the device on a worker. A null result aborts; otherwise
     * accept, reject or terminate is posted, and all three are skipped when pListener is null.
     */
    public void EnterCenterData(final ServerModel sm)
    {
        new Thread(new Runnable()
        {

            @Override
            public void run()
            {
                ServerArgs sa = new ServerArgs();
                sa.add(sm);

                ResponeBaseArgs data = tranBusiness.goBackServerData(sa);

                IError error = tranBusiness.getError();

                if (data == null)
                {
                    sendMessage(error, ABORT_TRADE);
                    return;
                }
                if (pListener != null)
                {
                    // The server reply is read as ResponeArgsPart2, the type mHandler expects for
                    // onSucc and onReject.
                    ResponeArgsPart2 rap = (ResponeArgsPart2) data;
                    MessageControl mc = rap.getMessageControl();

                    if (mc == MessageControl.TRADING_ACCEPT)
                    {
                        sendMessage(rap, SUCC);
                    }
                    else if (mc == MessageControl.TRADING_REJECT)
                    {
                        sendMessage(rap, REJECT);
                    }
                    else if (mc == MessageControl.REQUEST_TERMINATE)
                    {
                        sendMessage(error, TERMINATE_TRADE);
                    }
                }
            }

        }).start();

    }

    /**
     * Asks the device for the card up to 3 times and stops at the first non-null answer. NO_CARD
     * is an answer, so it is not retried. Both no answer and NO_CARD report NO_CARD to
     * onSelectCards and then abort; any other card passes.
     */
    private boolean checkSelectCard()
    {

        boolean isPass = false;

        CardType tranCard = null;

        for (int count = 0; count < 3; count++)
        {

            tranCard = tranBusiness.selectTranCard();

            if (tranCard != null)
            {
                break;
            }
        }

        if (tranCard == null)
        {
            tranCard = CardType.UNKNOW_CARD;
            sendMessage(CardType.NO_CARD, SELECT_CARD);
            sendMessage(tranBusiness.getError(), ABORT_TRADE);
        }
        else if (tranCard == CardType.NO_CARD)
        {
            sendMessage(CardType.NO_CARD, SELECT_CARD);
            sendMessage(tranBusiness.getError(), ABORT_TRADE);
        }
        else
        {
            sendMessage(tranCard, SELECT_CARD);
            isPass = true;
        }

        return isPass;

    }

    /**
     * KeyIndex is parsed through toString, like the key indices. Data must be at least 8 bytes
     * long: a 7-byte array is rejected and an 8-byte one is accepted. Rejections go straight to dl
     * with code 0.
     */
    public void calcMAC(Map<String, Object> map, DefaultListener dl)
    {
        final int keyIndex = Integer.parseInt(map.get("KeyIndex").toString());
        final MacType mt = (MacType) map.get("MacType");
        final byte[] val = (byte[]) map.get("Data");

        if (val == null || mt == null)
        {
            dl.onFail(0, "Some input param is null... ...", map);
        }
        else if (val.length < 8)
        {
            dl.onFail(0, "Source data must be more then 8 bit ... ...", map);
        }
        else
        {
            baseListener = dl;

            new Thread(new Runnable()
            {

                @Override
                public void run()
                {

                    byte[] data = infoBusiness.calcMAC(keyIndex, mt, val);

                    IError error = infoBusiness.getError();

                    if (data == null)
                    {
                        sendMessage(error, FAIL_STATE, "Calc MAC => flase");
                    }
                    else
                    {
                        sendMessage(data, SUCC_STATE);
                    }
                }

            }).start();
        }

    }

    /**
     * Data must be 1 to 2048 bytes long, and key is checked only for null. Rejections go straight
     * to dl with the offending array as the extra.
     */
    public void calcDES(byte[] key, byte[] data, DefaultListener dl)
    {
        final byte[] k = key;
        final byte[] d = data;

        if (data == null || data.length <= 0 || data.length > 2048)
        {

            dl.onFail(0, "data input Error", data);
        }
        else if (key == null)
        {
            dl.onFail(0, "key input Error,neet length 16 or 8", key);
        }
        else
        {

            baseListener = dl;

            new Thread(new Runnable()
            {

                @Override
                public void run()
                {

                    // This local data hides the parameter; the call uses the captured copies k and
                    // d.
                    byte[] data = infoBusiness.calcDES(k, d);

                    IError error = infoBusiness.getError();

                    if (data == null)
                    {
                        sendMessage(error, FAIL_STATE, "Calc DES => flase");
                    }
                    else
                    {
                        sendMessage(data, SUCC_STATE);
                    }
                }

            }).start();
        }

    }

}
