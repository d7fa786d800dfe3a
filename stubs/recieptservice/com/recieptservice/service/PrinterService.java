/*
 * Stand-in for the printer device's service app: in place of paper it keeps, in order, what it
 * was told, one entry a call, in PrinterService.printed.
 */
package recieptservice.com.recieptservice.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import recieptservice.com.recieptservice.PrinterInterface;

public class PrinterService extends Service {

    public final List<String> printed = new ArrayList<>();

    private final PrinterInterface.Stub binder = new PrinterInterface.Stub() {
        @Override
        public void setTextSize(float size) {
            printed.add("textSize " + size);
        }

        @Override
        public void printText(String text) {
            printed.add("text " + text);
        }

        @Override
        public void nextLine(int lines) {
            printed.add("nextLine " + lines);
        }

        @Override
        public void setAlignment(int alignment) {
            printed.add("alignment " + alignment);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
