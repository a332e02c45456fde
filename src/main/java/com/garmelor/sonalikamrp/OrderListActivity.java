/*
 * Shows the items held by the shared Order singleton in a list, along with the order total. From
 * the options menu it can export the order as a PDF table on external storage and offer it to
 * other apps through a share chooser, place a phone call, or show an about dialog. init runs on
 * every onStart: it re-reads Order's item list, registers this activity with Order, recalculates
 * the total and shows it. createPdf builds the file and, only when every step succeeded, passes it
 * to sendFile.
 */
package com.garmelor.sonalikamrp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderListActivity extends Activity {
    private static final String LOG_TAG = "OrderListActivity";
    /**
     * Name of the folder, directly under the external storage root, that receives the exported
     * PDFs.
     */
    private static final String sherePunjabSonalikaDirectory = "SherePunjabSonalika";
    private AboutDialog aboutDialog = new AboutDialog();
    private ListView listViewOrderItemList = null;
    private OrderArrayAdapter orderArrayAdapter = null;
    private TextView orderActivityTotalAmtEditText = null;
    /**
     * Bold font shared by the header cells and the total label cell.
     */
    Font bold = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The list and total are rebuilt here rather than in onCreate, so changes made to Order
        // elsewhere appear each time the activity becomes visible.
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.order_menu_layout, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selection returns true, so items not listed here are consumed too.
        switch (item.getItemId()) {
            case R.id.printSendOptionOrder:
                createPdf();
                break;

            case R.id.callOptionOrder:
                // ACTION_CALL dials directly instead of opening the dialer.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:+915550100000"));
                // The call is started from the application context, which is not an activity, so
                // FLAG_ACTIVITY_NEW_TASK is needed.
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(callIntent);
                break;

            case R.id.aboutMenuOptionOrder:
                aboutDialog.showAbout(this);
                break;
        }

        return true;
    }


    private void init() {
        try {
            // The adapter receives Order's own list, not a copy made here, so it shows the same
            // Item objects Order holds.
            List<Item> list = Order.getINSTANCE().getItemList();
            Order.getINSTANCE().setActivityOrderList(this);
            listViewOrderItemList = (ListView) findViewById(R.id.listViewOrderItemList);
            orderArrayAdapter = new OrderArrayAdapter(this, R.id.listViewOrderItemList, list);
            listViewOrderItemList.setAdapter(orderArrayAdapter);
            orderActivityTotalAmtEditText = ((TextView) findViewById(R.id.orderActivityTotalAmtEditText));
            // The total must be recalculated before updateTotal, which only reads the stored
            // value.
            Order.getINSTANCE().calculateTotalOrderAmount();
            updateTotal();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void updateTotal() {
        // A null total leaves the label text as it was.
        if (Order.getINSTANCE().getTotalOrderAmount() != null)
            orderActivityTotalAmtEditText.setText("INR " + Order.getINSTANCE().getTotalOrderAmount().toString());
    }

    /**
     * Only the external storage root's canWrite result is used; any exception is logged and the
     * result stays false.
     */
    public boolean isExternalStorageWritable() {
        boolean writable = false;
        try {
            File root = Environment.getExternalStorageDirectory();
            writable = root.canWrite();
        } catch (Exception ex) {
            Log.e(LOG_TAG, ex.toString());
            ex.printStackTrace();
        }
        return writable;
    }

    public void createPdf() {
        // An empty or null item list produces the toast below and no file.
        if ((Order.getINSTANCE().getItemList() != null) && (Order.getINSTANCE().getItemList().size() != 0)) {
            // Pattern is day, month, four-digit year, an underscore, then 24-hour hours, minutes
            // and seconds, so two exports in the same second get the same name.
            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy_HHmmss");
            String fileNameExtension = df.format(new Date());
            String fileName = "Order_" + fileNameExtension + ".pdf";
            boolean isSDPresent = false;
            // Starts true so an already existing folder counts as available; only a failed mkdirs
            // sets it false.
            boolean directoryAvailable = true;
            File pdfFile = null;
            FileOutputStream pdfStream = null;
            boolean pdfWritten = false;

            try {
                isSDPresent = isExternalStorageWritable();
                if (isSDPresent) {
                    // create a File object for the parent directory
                    File root = Environment.getExternalStorageDirectory();
                    File sherePunjabSonalikaPdfDirectory = new File(root.getCanonicalPath() + "/" + sherePunjabSonalikaDirectory);

                    // have the object build the directory structure, if needed.
                    if (!sherePunjabSonalikaPdfDirectory.exists())
                        directoryAvailable = sherePunjabSonalikaPdfDirectory.mkdirs();

                    if (directoryAvailable) {
                        pdfFile = new File(sherePunjabSonalikaPdfDirectory.getCanonicalPath() + "/" + fileName);
                        boolean pdfFileBootstrapped = false;

                        // An existing file is deleted and the delete result becomes the flag; the
                        // FileOutputStream below creates the file again.
                        if (!pdfFile.exists())
                            pdfFileBootstrapped = pdfFile.createNewFile();
                        else
                            pdfFileBootstrapped = pdfFile.delete();

                        // sendFile at the end runs only when this branch has written the whole
                        // PDF, not when it is skipped or throws.
                        if (pdfFileBootstrapped) {
                            Document document = new Document(PageSize.A4_LANDSCAPE);
                            pdfStream = new FileOutputStream(pdfFile);
                            // The writer must be bound to the document before open, or nothing
                            // reaches the stream.
                            PdfWriter.getInstance(document, pdfStream);
                            document.open();

                            // add title
                            Font fontTitle = FontFactory.getFont(FontFactory.COURIER_BOLD, 12, BaseColor.BLACK);
                            Paragraph title = new Paragraph("Source Email: " + Order.getINSTANCE().getGoogleAccount(), fontTitle);
                            document.add(title);

                            // add sub title
                            Font fontSubTitle = FontFactory.getFont(FontFactory.COURIER_BOLD, 11, BaseColor.BLACK);
                            Paragraph subTitle = new Paragraph("Source Mobile Nuber: " + Order.getINSTANCE().getPhoneNumber(), fontSubTitle);
                            document.add(subTitle);

                            // add table

                            PdfPTable table = new PdfPTable(new float[]{2.5f, 6, 2, 2, 2, 2.5f});
                            table.setWidthPercentage(100);
                            table.setSpacingBefore(15f);

                            // Header
                            table.addCell(getCellAlignCenter("Code"));
                            table.addCell(getCellAlignCenter("Description"));
                            table.addCell(getCellAlignCenter("Location"));
                            table.addCell(getCellAlignCenter("MRP"));
                            table.addCell(getCellAlignCenter("Order Qty"));
                            table.addCell(getCellAlignCenter("Amount"));
                            // Marks the first row as a header so it repeats at the top of every
                            // page the table spans.
                            table.setHeaderRows(1);

                            // Items
                            for (Item item : Order.getINSTANCE().getItemList()) {
                                // Text columns use plain default cells; only the numeric columns
                                // are right-aligned.
                                table.addCell(item.getCode());
                                table.addCell(item.getDescription());
                                table.addCell(item.getLocation());
                                table.addCell(getCellAlignRight(item.getMrp()));
                                table.addCell(getCellAlignRight("" + item.getOrderQty()));
                                // A missing or non-numeric MRP throws here; the catch below logs
                                // it and nothing is shared.
                                table.addCell(getCellAlignRight(item.getOrderAmount().toString()));
                            }

                            // Total
                            table.addCell(getCellAlignCenter5ColSpan("Total Order Amount"));
                            table.addCell(getCellAlignRight(Order.getINSTANCE().getTotalOrderAmount().toString()));

                            document.add(table);
                            // Closing the document flushes the PDF and closes pdfStream.
                            document.close();
                            // Set only after close, so an exception anywhere above leaves it
                            // false.
                            pdfWritten = true;
                        }
                    }
                }
            } catch (Exception e) {
                Log.i(LOG_TAG, e.toString());
                e.printStackTrace();
                // document.close() may not have run, so the file is closed here.
                if (pdfStream != null)
                    try {
                        pdfStream.close();
                    } catch (IOException closeFailed) {
                        closeFailed.printStackTrace();
                    }
            }

            if (pdfWritten)
                sendFile(pdfFile, fileName);
        } else {
            Toast.makeText(getApplicationContext(), "There is no item to order.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Right-aligned cell with 2-point padding in the default font, used for numbers.
     */
    public PdfPCell getCellAlignRight(String text) {
        PdfPCell cell = new PdfPCell(new Phrase(text));
        cell.setPadding(2);
        cell.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
        return cell;
    }

    /**
     * Bold, centred header cell on a grey background.
     */
    public PdfPCell getCellAlignCenter(String text) {
        PdfPCell cell = new PdfPCell(new Phrase(text, bold));
        cell.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
        cell.setBackgroundColor(BaseColor.GRAY);
        return cell;
    }

    public PdfPCell getCellAlignCenter5ColSpan(String text) {
        PdfPCell cell = new PdfPCell(new Phrase(text, bold));
        cell.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
        // Covers the five columns before Amount, so the total row is complete.
        cell.setColspan(5);
        return cell;
    }

    public void sendFile(File pdfFile, String fileName) {
        // share the PDF through a chooser
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // Attaches the file as a file URI and sends the file name as the message text; the name is
        // also the chooser title.
        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdfFile));
        sendIntent.putExtra(Intent.EXTRA_TEXT, fileName);
        sendIntent.setType("application/pdf");
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sendIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        try {
            // The chooser is started from the application context, so it needs
            // FLAG_ACTIVITY_NEW_TASK.
            getApplicationContext().startActivity(Intent.createChooser(sendIntent, fileName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException ex) {
            // Thrown when no installed app can handle the chooser intent; only a short toast is
            // shown.
            Toast.makeText(this, ex.getMessage()+" There are no ActivityNotFoundException clients installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
