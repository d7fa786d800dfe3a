// Stand-in for the printer service app's interface, written from ShangruiPrintHelper's calls.
package recieptservice.com.recieptservice;

interface PrinterInterface {
    void setTextSize(float size);
    void printText(String text);
    void nextLine(int lines);
    void setAlignment(int alignment);
}
