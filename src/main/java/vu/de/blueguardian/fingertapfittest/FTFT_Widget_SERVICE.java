package vu.de.blueguardian.fingertapfittest;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.v4.app.ShareCompat;
import android.view.Menu;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.NumberFormat;
import java.text.ParseException;

/**Dienst, der den Test im Widget durchführt.
 *
 * Die Rekorde werden in Textdateien gespeichert. Nach jedem Durchlauf bzw. am Ende des Tests wird ein Intent an den
 * allgemeinen Dialog geschickt, der den nächsten Durchlauf ankündigt oder das Ergebnis anzeigt.
 **/
public class FTFT_Widget_SERVICE extends Service {

    //Referenz auf die Hauptaktivität, wird in diesem Dienst nicht gesetzt
    static Main_FingerTapFitTest mainActivity = null;

    //Statusvariablen, Container

    boolean widgetvisible; //wird beim Start einer Runde gesetzt
    /**
     * Set only by displaydaten. The next tap that is not blocked consumes it and starts a round
     * through startklick.
     */
    private boolean readyforreset; //true, wenn der nächste Tap eine neue Runde startet
    private boolean rundenlaufend; //true, solange eine Runde läuft
    int secondsremaining; //verbleibende Sekunden bis zum Ende der Runde
    int tapcount; //Anzahl der Taps seit dem Start der Runde
    int taskcounted; //Anzahl der gewerteten Taps
    int runde; //Nummer des aktuellen Durchlaufs
    int appwidgetid; //ID von widget
    /**
     * Starts true, so taps are ignored until freigebentapbutton runs. That happens on the first
     * onStartCommand or when an intent carries the unlock extra. beendenklick sets it again after
     * every round.
     */
    private boolean blockieren = true; //Tapbutton gesperrt?

    /**
     * Guards the one-time setup in onStartCommand. It goes back to true only when a new service
     * instance is created.
     */
    boolean lancewidgetrestart = true; //true bis zum ersten Aufruf von onStartCommand
    boolean neuetestreihe = true; //true, wenn beim nächsten Start eine neue Testreihe angelegt werden soll

    double level_zwischen = 0; //Startwert der Level
    String leveltext_zwischen = String.valueOf(level_zwischen); //Ausgabe in Textform
    double testdauer_zwischen = 60; //Startwert für den Durchschnitt der schlechtesten Tests
    String testdauer_zwischen_text = String.valueOf(testdauer_zwischen); //Ausgabe in Textform
    int wichtigesulong = 0; //Startwert der Zähler
    /**
     * readTextFile returns this same String instance when a file cannot be opened or read.
     */
    String wichtigestext = String.valueOf(wichtigesulong); //"0", wird auch von readTextFile zurückgegeben, wenn nicht gelesen werden konnte

    CountDownTimer rundentimer; //Countdown einer Runde

    double value; //für Fortschrittsbalken
    Number number;

    private int anzahltastversuche = 3; //Anzahl der Durchläufe pro Test

    /**
     * All record texts start as "0.0", and the worst-group average starts as "60.0".
     * anzeigerekorde overwrites them from the files.
     */
    String ftftmaxrekordtext = leveltext_zwischen; //bester Test
    String ftftminrekordtext = leveltext_zwischen; //schlechtester Test
    String ftftmaxvordergruppentext = leveltext_zwischen; //Durchschnitt der besten Tests
    String ftftminvordergruppentext = testdauer_zwischen_text; //Durchschnitt der schlechtesten Tests

    /**
     * After this many tests without a new best or worst value, the next test updates the average
     * anyway.
     */
    int filter_count = 3; //Anzahl der Tests ohne Rekord, nach der die Durchschnittswerte neu gesetzt werden

    String couldnt_get_Bestwert_as_startcount = wichtigestext; //Anzahl Tests ohne neuen Bestwert
    String couldnt_get_SchlechtestWert_as_startcount = wichtigestext; //Anzahl Tests ohne neuen Schlechtestwert
    NumberFormat numberFormat1 = NumberFormat.getNumberInstance(); //zum Einlesen des Durchschnittswerts
    String kumulierteAppstarts = wichtigestext; //Anzahl der App-Starts


    ShareCompat.IntentBuilder shareProvider; //Provider für den Menüeintrag Teilen
    Menu menu;

    private TapTestSession testreihe; //aktuelle Testreihe
    TapTrial durchlauf; //aktueller Durchlauf

    //Countdown einer Runde: 10 Sekunden, Tick jede Sekunde
    private void errechnezeit(int selbst, int appWidgetId) {
        this.appwidgetid = appWidgetId;
        taskcounted = 0;

        // One round lasts 10000 ms with a tick every 1000 ms. For example, 9500 ms left gives
        // secondsremaining 9.
        rundentimer = new CountDownTimer((10000), 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                secondsremaining = (int) (millisUntilFinished) / 1000;
            }

            @Override
            public void onFinish() {
                // rundenlaufend stops a finished round from being stored twice. Blocking first
                // drops taps that arrive before the next dialog. The trial must get its value
                // before beendenklick adds it to the session.
                if (rundenlaufend) {
                    blockieren = true;
                    rundenlaufend = false;
                    durchlauf.setValue(taskcounted);
                    beendenklick(appwidgetid);
                }
            }
        };
        rundentimer.start();


    }//errechnezeit

    /**
     * Methode, die eine neue Testreihe anlegt und die Rekorde neu einliest
     **/
    private void startarray() {
        String erhaltenefestgelegte_anzahlversuche = wichtigestext;
        // A stored trial count overrides the default of 3. Content that is not an integer makes
        // parseInt throw.
        erhaltenefestgelegte_anzahlversuche = readTextFile("anzahlDurchlaeufe.txt");
        if (erhaltenefestgelegte_anzahlversuche != wichtigestext) {
            anzahltastversuche = Integer.parseInt(erhaltenefestgelegte_anzahlversuche);
        }
        rundenlaufend = false; //Runde wurde nicht gestartet, also Boolwert auf false setzen
        // Replaces the previous session, so any trials already stored are dropped.
        testreihe = new TapTestSession(anzahltastversuche); //neue Testreihe, vorhandene Daten verwerfen
        taskcounted = 0; //Auf 0 zurücksetzen
        runde = 1; //Auf Durchlauf 1 starten
        // Stays null until starteRunde creates the first trial.
        durchlauf = null;
        anzeigerekorde();


    }//startarray beenden

    /**
     * Methode, mit der getappt und reset durchgeführt wird
     * @param appWidgetId Widgetid
     */
    private void tap(int appWidgetId) {
        // Blocked taps change nothing, not even the tap count.
        if (blockieren) {
            return;
        }
        //Reset:
        if (readyforreset) {
            readyforreset = false;
            // neuetestreihe is true at start and again after testabschliessen, so each test series
            // gets a fresh session sized from the stored trial count.
            if (neuetestreihe) {

                String erhaltenefestgelegte_anzahlversuche = wichtigestext;
                erhaltenefestgelegte_anzahlversuche = readTextFile("anzahlDurchlaeufe.txt");
                if (erhaltenefestgelegte_anzahlversuche != wichtigestext) {
                    anzahltastversuche = Integer.parseInt(erhaltenefestgelegte_anzahlversuche);
                }
                testreihe = new TapTestSession(anzahltastversuche);
                neuetestreihe = false;


            }//if Ende von neuetestreihe

            startklick(appWidgetId);
        }// if readyforreset Ende


        // startklick has just reset tapcount to 0 and marked the round as running, so the tap that
        // starts a round counts as 1.
        tapcount++; //Anzahl der Taps erhöhen

        if (rundenlaufend) {
            // taskcounted follows tapcount only while the round runs. Taps after the timer ends
            // leave the stored value unchanged.
            taskcounted = tapcount;
        }

    }//tap beenden


    /**
     * Methode, die Runde startet
     * @param appWidgetId Widgetid
     */
    private void starteRunde(int appWidgetId) {
        // The trial takes the current number before the increment. After round 1, runde is 2, and
        // beendenklick shows "1 finished, get ready for 2".
        durchlauf = new TapTrial(runde);
        errechnezeit(runde, appWidgetId); //startet Countdown und holt sich aktuelle durchgelaufene Runde
        runde++; //zählt Runden hoch
    }


    /**
     * Methode , die Runde beendet
     * @param appWidgetId Widgetid
     */
    private void beendenklick(int appWidgetId) {
        blockieren = true;

        // TapTestSession decides when the session counts as complete.
        testreihe.recordTrial(durchlauf); // EintragsNeubildung
        if (testreihe.isFinished()) //Wenn alle Durchläufe gemacht wurden
        {
            testabschliessen(appWidgetId);


        }//Beenden if
        else//Dialog für den nächsten Durchlauf öffnen
        {
            writeMainStatusFile(false);

            String ueber = getString(R.string.durchlauf_nr_) + (runde - 1) + getString(R.string._fertig_bereitmachen_f_r_durchlauf_nr_) + runde;
            // The dialog is started from a service context, which requires FLAG_ACTIVITY_NEW_TASK.
            Intent dialogObek = new Intent("vu.de.blueguardian.fingertapfittest.Dialog_Activity_Allgemein");
            dialogObek.putExtra("input_Kontrollstring", "Kontrolle_OK_naechster_durchlauf");
            dialogObek.putExtra("input_String", ueber);
            dialogObek.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(dialogObek);
        }//else Ende

        // Runs after both branches. It resets counters and arms readyforreset, but the button
        // stays blocked until an unlock intent arrives.
        displaydaten(appWidgetId);

    }//beenden beenden

    /**
     * Methode, die die Zähler zurücksetzt und das Widget in den Ruhezustand bringt
     * @param appWidgetId Widgetid
     */
    public void displaydaten(int appWidgetId) {

        secondsremaining = 0;
        tapcount = 0;
        taskcounted = 0;
        readyforreset = true;
        widgetvisible = false;

        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.ftft_widget);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());

        remoteViews.setTextViewText(R.id.textView_Counter_Value_WIDGET, String.valueOf(taskcounted));
        remoteViews.setViewVisibility(R.id.progressBar1_Widget, View.INVISIBLE); //Fortschrittsbalken verschwindet
        // Each update builds a new RemoteViews from scratch, so the tap PendingIntent must be set
        // again or the button would lose its click action.
        remoteViews.setOnClickPendingIntent(R.id.button1_Widget, FTFT_Widget.getTapPendingIntent(getApplicationContext(), appWidgetId));

        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);

    }//displaydaten beenden


    /**
     * Methode, die eine Runde startet und den Fortschrittsbalken einblendet
     * @param appWidgetId Widgetid
     */
    public void startklick(int appWidgetId) {

        writeMainStatusFile(false);
        tapcount = 0;

        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.ftft_widget);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());

        remoteViews.setTextViewText(R.id.textView_Counter_Value_WIDGET, String.valueOf(taskcounted));
        remoteViews.setViewVisibility(R.id.progressBar1_Widget, View.VISIBLE); //Fortschrittsbalken erscheint
        remoteViews.setOnClickPendingIntent(R.id.button1_Widget, FTFT_Widget.getTapPendingIntent(getApplicationContext(), appWidgetId));

        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);

        // Sets rundenlaufend before the timer starts, so the tap in progress is already counted.
        setzeRundenstatus(true, appWidgetId); //Runde wird auf laufend gesetzt
        if (!widgetvisible) {
            widgetvisible = true;
        }

    }//startklick beenden

    /**
     * Methode für das Lesen einer Textdatei
     * @param textfile Name der Textdatei
     * @return Inhalt der Datei, oder "0", wenn sie nicht gelesen werden konnte
     **/
    public String readTextFile(String textfile) {
        // An empty file returns "" rather than "0". Only a missing or unreadable file returns
        // wichtigestext.
        String textwert = ""; //leer lassen, um unnötige Zeichen rauszufiltern
        try {
            FileInputStream zuempfangeinfileinputstream = openFileInput(textfile);

            InputStreamReader inputStreamReaderdata = new InputStreamReader(zuempfangeinfileinputstream);

            int Daten = 0;
            while (true) {
                Daten = inputStreamReaderdata.read();

                if (Daten != -1) {

                    textwert = textwert + (char) Daten;

                } else {
                    break;
                }
            }

            zuempfangeinfileinputstream.close();

            return textwert;
        } catch (FileNotFoundException e) {

            e.printStackTrace();

        } catch (IOException e) {

            e.printStackTrace();

        }

        return textwert = wichtigestext; //"0" zurückgeben


    } // Methode readTextFile beenden

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Verarbeitet die Intents des Widgets: beim ersten Aufruf wird alles vorbereitet, bei der Action FTFT_tapped wird getappt.
     * @param intent Intent
     * @param flags Flags
     * @param startId StartID
     * @return Rückgabewert von Service.onStartCommand
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A restart by the system can deliver a null intent, so the action falls back to "".
        String action = intent != null && intent.getAction() != null ? intent.getAction() : "";
        int appWidgetId;
        if (intent != null && intent.getExtras() != null) {
            // getInt returns 0 when the extra is missing.
            appWidgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
            //Tapbutton freigeben, wenn der Intent das verlangt:
            if (intent.getExtras().getString("FTFT_lock_status") != null && intent.getExtras().getString("FTFT_lock_status").equals("FTFT_unlock_tapbutton_widget")) {
                freigebentapbutton();
            }
        } else
            appWidgetId = 0;

        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.ftft_widget);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());

        // First call only. The progress maximum comes from the best-group average, parsed with the
        // default-locale NumberFormat. If parsing fails, the bar is left unchanged.
        if (lancewidgetrestart) {


            try {
                number = numberFormat1.parse(ftftmaxvordergruppentext);
                value = number.doubleValue();
                remoteViews.setProgressBar(R.id.progressBar1_Widget, (int) value, 0, true);
            } catch (ParseException e) {

            }


            lancewidgetrestart = false;
            //daraufhin Fortschrittsbalken wieder unsichtbar machen:
            displaydaten(appWidgetId);
            // Record texts are loaded only after the idle view is shown. The button is unlocked
            // last.
            startarray();
            freigebentapbutton();

        }


        if (action == "FTFT_tapped") { // bei jedem Intent mit der Action FTFT_tapped
            tap(appWidgetId);
            // The progress maximum is 10 taps, and the current value is taskcounted.
            remoteViews.setProgressBar(R.id.progressBar1_Widget, 10, taskcounted, true);

        }
        remoteViews.setTextViewText(R.id.textView_Counter_Value_WIDGET, String.valueOf(taskcounted));
        remoteViews.setOnClickPendingIntent(R.id.button1_Widget, FTFT_Widget.getTapPendingIntent(getApplicationContext(), appWidgetId));


        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        // Returns the base class result, so the default restart behaviour applies.
        return super.onStartCommand(intent, flags, startId);
    } //Methode onStartCommand beenden


    /**
     * Methode, die nach einem Test die Rekorde und Durchschnittswerte aktualisiert
     * @param session abgeschlossene Testreihe
     */
    public void rekord(TapTestSession session) {

        //falls ein Fehler auftritt, wird 50 als Standard eingesetzt
        Double ftftmaxvordergruppenwert = 50.0;
        try {
            // anzeigerekorde formats with the default locale, which can produce a comma.
            // Double.parseDouble accepts only '.'.
            ftftmaxvordergruppenwert = Double.parseDouble(ftftmaxvordergruppentext.replace(',', '.'));
        } catch (NumberFormatException e) {
        } //Fehlerbehandlung

        //falls ein Fehler auftritt, wird 0 als Standard eingesetzt
        Double ftftmaxgesamtrekord = 0.0;
        try {
            ftftmaxgesamtrekord = Double.parseDouble(ftftmaxrekordtext.replace(',', '.'));
        } catch (NumberFormatException e) {
        } //Fehlerbehandlung

        double durchschnitt_double = session.getAverage();
        int bestwertbehandelt; //1, wenn die Bestwerte geschrieben wurden

        // The counter text must hold an integer. Example: best average 50, new average 60 gives
        // the else branch. FTFTLevel_MAX is written only if the counter is below 3 and 60 beats
        // the record. The average becomes (50+60)/2 = 55 and the counter goes back to "0". When
        // the counter reaches 3, a lower average also takes this branch.
        if (!(durchschnitt_double > ftftmaxvordergruppenwert) && Integer.parseInt(couldnt_get_Bestwert_as_startcount) != filter_count) {
            bestwertbehandelt = 0;

            //Zähler hochsetzen:
            couldnt_get_Bestwert_as_startcount = String.valueOf(Integer.parseInt(couldnt_get_Bestwert_as_startcount) + 1);

        } else {
            if (Integer.parseInt(couldnt_get_Bestwert_as_startcount) < filter_count && durchschnitt_double > ftftmaxgesamtrekord) {
                writeTextFile("FTFTLevel_MAX.txt", String.valueOf(durchschnitt_double));
            }

            //Damit die Vordergruppe umgeschrieben wird:
            writeTextFile("FTFTLevel_MAX_Durchschnitt.txt", String.valueOf((ftftmaxvordergruppenwert + durchschnitt_double) / 2));

            //Zähler zurücksetzen:
            couldnt_get_Bestwert_as_startcount = wichtigestext;
            bestwertbehandelt = 1;
        }

        // The worst-value check runs only when the best-value branch did not write.
        if (bestwertbehandelt == 0) {

            Double ftftminvordergruppenwert = 0.0;
            try {
                ftftminvordergruppenwert = Double.parseDouble(ftftminvordergruppentext.replace(',', '.'));
            } catch (NumberFormatException e) {
            } //Fehlerbehandlung
            // Until a worst average is stored it starts at testdauer_zwischen, so a first low is a
            // record.
            if (!getFileStreamPath("FTFTLevel_MIN_Durchschnitt.txt").exists()) {
                ftftminvordergruppenwert = testdauer_zwischen;
            }

            // && binds tighter than ||. The counter rises when the average is not below the best
            // average, or when it is not below the worst average and the counter is not 3.
            // Example: worst 20, best 50, average 15 writes (20+15)/2 = 17.5.
            if (!(durchschnitt_double < ftftminvordergruppenwert) && Integer.parseInt(couldnt_get_SchlechtestWert_as_startcount) != filter_count || !(durchschnitt_double < ftftmaxvordergruppenwert)) {

                //Zähler hochsetzen:
                couldnt_get_SchlechtestWert_as_startcount = String.valueOf(Integer.parseInt(couldnt_get_SchlechtestWert_as_startcount) + 1);

            } else {
                if (Integer.parseInt(couldnt_get_SchlechtestWert_as_startcount) < filter_count) {
                    writeTextFile("FTFTLevel_MIN.txt", String.valueOf(durchschnitt_double));
                }

                //Damit die Vordergruppe umgeschrieben wird:
                writeTextFile("FTFTLevel_MIN_Durchschnitt.txt", String.valueOf((ftftminvordergruppenwert + durchschnitt_double) / 2));

                //Zähler zurücksetzen:
                couldnt_get_SchlechtestWert_as_startcount = wichtigestext;
            }
        }

        // Both counters are written back after every test. The app-start count is stored
        // unchanged.
        writeTextFile("anzahlKeinRekord_bester.txt", String.valueOf(couldnt_get_Bestwert_as_startcount));
        writeTextFile("anzahlKeinRekord_schlechtester.txt", String.valueOf(couldnt_get_SchlechtestWert_as_startcount));
        writeTextFile("anzahlAppStarts.txt", String.valueOf(kumulierteAppstarts));


    }// rekord ENDE

    /**
     * Methode, die den Test abschließt, die Rekorde speichert und das Ergebnis im Dialog anzeigen lässt
     * @param appWidgetId Widgetid
     **/
    public void testabschliessen(int appWidgetId) {
        // The local reference keeps the finished session after startarray replaces this.testreihe.
        TapTestSession session = this.testreihe;
        rekord(session);
        Toast.makeText(this, getString(R.string.dein_ftft_level) + String.valueOf(session.getAverage()), Toast.LENGTH_LONG).show();

        Intent dialogObek = new Intent("vu.de.blueguardian.fingertapfittest.Dialog_Activity_Allgemein");
        dialogObek.putExtra("input_Kontrollstring", "Kontrolle_OK_show_FTFT_Level");
        dialogObek.putExtra("input_String", String.valueOf(session.getAverage()));
        dialogObek.putExtra("ftft_level_double", session.getAverage());
        dialogObek.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // startarray reloads the records rekord has just written. neuetestreihe makes the next
        // reset build a fresh session.
        startarray();
        displaydaten(appWidgetId);
        neuetestreihe = true;
        writeMainStatusFile(false);
        this.startActivity(dialogObek);
    }

    /**
     * Methode für das Freigeben des Tapbuttons
     **/
    public void freigebentapbutton() {
        blockieren = false;
    }


    /**
     * Methode, die Text in eine Textdatei schreibt
     * @param filename Name der Textdatei
     * @param valuetosave Zu speichernden Inhalt/Text
     **/
    public void writeTextFile(String filename, String valuetosave) {
        FileOutputStream outputStreamdata = null;
        try {
            // MODE_PRIVATE overwrites the whole file on every write.
            outputStreamdata = openFileOutput(filename, Context.MODE_PRIVATE);

            OutputStreamWriter outputStreamWriterdata = new OutputStreamWriter(outputStreamdata);
            outputStreamWriterdata.write(valuetosave);

            outputStreamWriterdata.flush();
            outputStreamWriterdata.close();

        } catch (FileNotFoundException e) {

            e.printStackTrace();


        }//catch Ende
        catch (IOException e) {

            e.printStackTrace();

        }

    } // Methode writeTextFile beenden

    /**
     * Speichert, ob die Hauptaktivität angezeigt oder geschlossen werden soll
     * @param anzeigen Anzeigen, ja? boolean
     **/
    public void writeMainStatusFile(boolean anzeigen) {
        if (anzeigen) {
            writeTextFile("FTFT_status_main_activity.txt", String.valueOf("showMain"));
        }
        if (!anzeigen) {
            writeTextFile("FTFT_status_main_activity.txt", String.valueOf("closeMain"));
        }
    }

    /**
     * Setzt, ob eine Runde läuft, und startet sie gegebenenfalls
     * @param laufend true, wenn eine Runde starten soll
     * @param appWidgetId Widgetid
     **/
    public void setzeRundenstatus(boolean laufend, int appWidgetId) {
        rundenlaufend = laufend;
        if (laufend) {
            starteRunde(appWidgetId);
        }
    }

    /**
     * Methode, die die Rekorde aus den Textdateien einliest
     **/
    public void anzeigerekorde() {

        ftftmaxrekordtext = readTextFile("FTFTLevel_MAX.txt");

        // Each record file must parse as a double. A missing file gives "0", which formats to
        // "0.0". %.1f uses the default locale, so the text may contain a comma.
        ftftmaxrekordtext = String.format("%.1f", Double.parseDouble(ftftmaxrekordtext));

        ftftminrekordtext = readTextFile("FTFTLevel_MIN.txt");
        ftftminrekordtext = String.format("%.1f", Double.parseDouble(ftftminrekordtext));


        ftftmaxvordergruppentext = readTextFile("FTFTLevel_MAX_Durchschnitt.txt");

        ftftmaxvordergruppentext = String.format("%.1f", Double.parseDouble(ftftmaxvordergruppentext));



        ftftminvordergruppentext = readTextFile("FTFTLevel_MIN_Durchschnitt.txt");

        ftftminvordergruppentext = String.format("%.1f", Double.parseDouble(ftftminvordergruppentext));



        couldnt_get_Bestwert_as_startcount = readTextFile("anzahlKeinRekord_bester.txt");


        couldnt_get_SchlechtestWert_as_startcount = readTextFile("anzahlKeinRekord_schlechtester.txt");



        kumulierteAppstarts = readTextFile("anzahlAppStarts.txt");



        if (menu != null) {
            ShareCompat.configureMenuItem(menu, R.id.item_teilen, shareProvider);
        }

    }

} //Service Ende
