/*
 * Binds to an external receipt printer service by explicit package and class name, then prints
 * through the PrinterInterface that the returned binder yields. Construction only prepares the
 * connection: init or bindService must be called, and the service must connect, before
 * printContent can print; otherwise printContent reports failure. Connection results, disconnects
 * and print failures go to an optional PrintListener, which must be set before the events it
 * should hear. finishPrint clears the printer handle and unbinds.
 */
package com.telvebex.dwt;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import recieptservice.com.recieptservice.PrinterInterface;

/**
 * 尚睿小票机工具类
 */
public class ShangruiPrintHelper {

    public static final String PackageName = "recieptservice.com.recieptservice";
    public static final String ClassName = "recieptservice.com.recieptservice.service.PrinterService";
    private ServiceConnection serviceConnection;
    private Context context;
    private PrintListener printListener;
    private PrinterInterface printService;

    public ShangruiPrintHelper(Context context)
    {
        // This callback is the only place printService is assigned, and it stays null until the
        // system delivers a non-null binder.
        serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // printService is not cleared here, so the listener gets the last handle together
                // with connected false.
                if (null != printListener) {
                    printListener.onConnected(false,printService,"");
                }
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if(service!=null){
                    printService = PrinterInterface.Stub.asInterface(service);
                    if(printService!=null){
                        if (null != printListener) {
                            printListener.onConnected(true,printService,"");
                        }
                    }
                }
            }
        };
        this.context = context;
    }

    public void bindService() {
        try {

            Intent intent = new Intent();
            intent.setClassName(PackageName, ClassName);
            // BIND_AUTO_CREATE starts the service if needed, and a false return means the bind
            // failed, so the listener is told at once instead of waiting for a callback.
            boolean bound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            if (!bound) {
                if (null != printListener) {
                    printListener.onConnected(bound, printService, "");
                }
            }

        } catch (Exception e) {
            if (null != printListener) {
                printListener.onConnected(false, printService, "");
            }
        }
    }

    public void init() {
        bindService();
    }

    /**
     * Clearing the handle first makes any later printContent fail fast, and unbindService on a
     * connection that was never bound throws, which is swallowed here.
     */
    public void finishPrint() {
        try {
            printService = null;
            context.unbindService(serviceConnection);
        } catch (Exception err) {
        }
    }

    public void printContent(String QRCodeUrl, int CutLength, String shopName, String tableNumber, String content) {
        // Printing needs a connected service, and without one the listener gets a failed
        // completion and nothing is sent.
        if (printService == null) {
            if (null != printListener) {
                printListener.onPrintComplete(false,"");
            }
            return;
        }

        try {

            if (QRCodeUrl != null ) {
                printService.setTextSize(24.0F);
                printService.printText(QRCodeUrl);
            }

            // Feeds three lines, then CutLength more before the cut, so a CutLength of 4 gives
            // seven in total.
            printService.nextLine(2);
            printService.nextLine(1);
            printService.nextLine(CutLength);//切纸距离

        } catch (RemoteException e) {

            if (null != printListener) {
                printListener.onPrintComplete(false,"");
            }

        }
    }

    /**
     * These helpers use alignment code 0 for left, 1 for centre and 2 for right.
     */
    private void setAlignLeft(PrinterInterface mPrinterService) throws RemoteException {
        mPrinterService.setAlignment(0);
    }

    private void setAlignRight(PrinterInterface mPrinterService) throws RemoteException {
        mPrinterService.setAlignment(2);
    }

    private void setAlignCenter(PrinterInterface mPrinterService) throws RemoteException {
        mPrinterService.setAlignment(1);
    }


    public void setPrintListener(PrintListener printListener) {
        this.printListener = printListener;
    }

    public interface PrintListener {

        /**
         * Every call in this class passes an empty msg.
         */
        void onConnected(boolean connected,PrinterInterface printService, String msg);

        void onPrintComplete(boolean success, String msg);
    }

}
