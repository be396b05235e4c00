/*
 * Exercises the quiz screen. There are three quiz kinds, built from sounds, fingering images or
 * staff images. Each question has three distinct answer buttons, one of them correct, and is
 * marked and followed by a one-second pause before the next question. The best score is kept in
 * the default shared preferences. The tests read and drive the screen's own fields (opcionesBT,
 * botonCorrecto, recursoCorrecto, the note lists and Elige) instead of going through every view.
 */
package com.garrotro.practicaflauta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

	/**
	 * Holds today's date in the two-digit day/month/year pattern the screen stores with a record.
	 * It is computed once, when the test object is built.
	 */
	private final String hoy = new SimpleDateFormat("dd/MM/yy").format(new Date());
	private SharedPreferences prefs;

	@Before
	public void preparaElTest() {
		Ayudas.preparaSonido();
		// Uses the package's default shared-preferences file, where the assertions below find the
		// saved record.
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.garrotro.practicaflauta_preferences", Context.MODE_PRIVATE);
	}

	private static String texto(TestActivity test, int id) {
		return ((TextView) test.findViewById(id)).getText().toString();
	}

	private static void compruebaRecord(TestActivity test, String nombre, String puntos, String fecha) {
		assertEquals(nombre, texto(test, R.id.testRecordNombreTV));
		assertEquals(puntos, texto(test, R.id.testRecordPuntosTV));
		assertEquals(fecha, texto(test, R.id.testRecordFechaTV));
	}

	/** Los tres botones llevan notas distintas y uno de ellos la correcta. */
	private static void compruebaOpciones(TestActivity test) {
		// A set collapses repeated labels, so a size of 3 proves the buttons differ. The second
		// check ties botonCorrecto to the note at recursoCorrecto.
		Set<String> notas = new HashSet<String>();
		for (int i = 0; i < 3; i++) notas.add(test.opcionesBT[i].getText().toString());
		assertEquals(3, notas.size());
		assertEquals(test.notaList.get(test.recursoCorrecto), test.opcionesBT[test.botonCorrecto].getText().toString());
	}

	private static void responde(TestActivity test, boolean bien) {
		// A wrong answer clicks the button after the correct one, wrapping around: with
		// botonCorrecto 2 it clicks button 0.
		test.opcionesBT[bien ? test.botonCorrecto : (test.botonCorrecto + 1) % 3].performClick();
	}

	@Test
	public void elTestPreguntaCorrigeYPasaALaSiguiente() {
		TestActivity test = Ayudas.abre(TestActivity.class);
		// The sounds quiz swaps in the question layout, shows a running animation and plays the
		// raw resource named by sonidoList at recursoCorrecto. Back then returns to the first
		// layout.
		Ayudas.pulsa(test, R.id.testSonidosBT);
		assertEquals(View.VISIBLE, test.findViewById(R.id.testPrincipal2LO).getVisibility());
		assertTrue(((AnimationDrawable) test.testImagenIV.getDrawable()).isRunning());
		assertEquals(test.getResources().getIdentifier(test.sonidoList.get(test.recursoCorrecto), "raw", test.getPackageName()),
				shadowOf(test.mediaPlayer).getSourceResId());
		assertTrue(test.mediaPlayer.isPlaying());
		compruebaOpciones(test);
		Ayudas.pulsaAtras(test);
		assertEquals(View.VISIBLE, test.findViewById(R.id.testPrincipal1LO).getVisibility());

		// The fingering and staff quizzes instead show the drawable named at the same index in
		// flautaList or pentagramaList.
		Ayudas.pulsa(test, R.id.testFlautasBT);
		assertEquals(test.getResources().getIdentifier(test.flautaList.get(test.recursoCorrecto), "drawable", test.getPackageName()),
				Ayudas.imagen(test.testImagenIV));
		Ayudas.pulsaAtras(test);
		Ayudas.pulsa(test, R.id.testPentagramasBT);
		assertEquals(test.getResources().getIdentifier(test.pentagramaList.get(test.recursoCorrecto), "drawable", test.getPackageName()),
				Ayudas.imagen(test.testImagenIV));
		compruebaOpciones(test);

		int correcto = test.botonCorrecto;
		// After any answer every button is disabled, with the correct one green and the others
		// red, whichever was clicked. Hits and total both read 1.
		responde(test, true);
		assertEquals(R.raw.respuesta_correcta, shadowOf(test.mediaPlayer).getSourceResId());
		for (int i = 0; i < 3; i++) {
			assertFalse(test.opcionesBT[i].isEnabled());
			assertEquals(i == correcto ? R.drawable.boton_fondo_verde : R.drawable.boton_fondo_rojo, Ayudas.fondo(test.opcionesBT[i]));
		}
		assertEquals("1", texto(test, R.id.testRecordAciertosTV));
		assertEquals("1", texto(test, R.id.testRecordTotalTV));

		// One second later the buttons are enabled again with the plain background, and a new
		// valid question has been set.
		Ayudas.espera(1000);
		for (int i = 0; i < 3; i++) {
			assertTrue(test.opcionesBT[i].isEnabled());
			assertEquals(R.drawable.boton_fondo, Ayudas.fondo(test.opcionesBT[i]));
		}
		compruebaOpciones(test);
		// A wrong answer plays respuesta_incorrecta and raises only the total, giving 1 hit of 2.
		responde(test, false);
		assertEquals(R.raw.respuesta_incorrecta, shadowOf(test.mediaPlayer).getSourceResId());
		assertEquals("1", texto(test, R.id.testRecordAciertosTV));
		assertEquals("2", texto(test, R.id.testRecordTotalTV));

		// Las respuestas incorrectas salen al azar: la primera nota no está en todas las preguntas.
		int conLaPrimera = 0;
		// Labels within one question differ, so each of the thirty questions counts the first note
		// at most once. A total under 30 shows it was missing at least once.
		for (int i = 0; i < 30; i++) {
			test.Elige();
			compruebaOpciones(test);
			for (int j = 0; j < 3; j++) if (test.opcionesBT[j].getText().toString().equals(test.notaList.get(0))) conLaPrimera++;
		}
		assertTrue(conLaPrimera < 30);
	}

	@Test
	public void unNuevoRecordSeGuardaYSeMuestra() {
		TestActivity test = Ayudas.abre(TestActivity.class);
		// With no stored record, the screen shows the name PracticaF, 0 points and today's date.
		compruebaRecord(test, "PracticaF", "0", hoy);
		Ayudas.pulsa(test, R.id.testPentagramasBT);
		assertEquals(View.GONE, test.findViewById(R.id.testRecordTexto2TV).getVisibility());
		// One hit beats a record of 0, so the new-record message appears at once.
		responde(test, true);
		assertEquals(View.VISIBLE, test.findViewById(R.id.testRecordTexto2TV).getVisibility());

		// Leaving the quiz hides the message again and opens a dialog showing the 1 point about to
		// be saved.
		Ayudas.pulsaAtras(test);
		assertEquals(View.GONE, test.findViewById(R.id.testRecordTexto2TV).getVisibility());
		assertEquals(View.VISIBLE, test.findViewById(R.id.testPrincipal1LO).getVisibility());
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialogo.isShowing());
		assertEquals("1", ((TextView) dialogo.findViewById(R.id.puntosNuevoRecordTV)).getText().toString());
		((EditText) dialogo.findViewById(R.id.nombreNuevoRecordET)).setText("  ana maria lopez ");
		// Saving joins name, [P], points and date, with nothing between points and date. The typed
		// name is expected back trimmed, upper-cased and cut to ANA MARIA.
		dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Ayudas.espera(0);
		assertEquals("ANA MARIA[P]1" + hoy, prefs.getString("record", ""));
		compruebaRecord(test, "ANA MARIA", "1", hoy);

		// Back from the main layout finishes the screen, and a freshly opened screen reads the
		// same record back from preferences.
		Ayudas.pulsaAtras(test);
		assertTrue(test.isFinishing());
		compruebaRecord(Ayudas.abre(TestActivity.class), "ANA MARIA", "1", hoy);
	}

	@Test
	public void elRecordGuardadoSeTroceaYSoloSeSuperaConMasAciertos() {
		// The stored value is split into name ANA, 12 points and date 05/03/21, so the points run
		// straight into the date.
		prefs.edit().putString("record", "ANA[P]1205/03/21").commit();
		TestActivity test = Ayudas.abre(TestActivity.class);
		compruebaRecord(test, "ANA", "12", "05/03/21");
		Ayudas.pulsa(test, R.id.testPentagramasBT);
		responde(test, true);
		// One hit does not beat 12: no message appears, and leaving the quiz opens no dialog at
		// all.
		assertEquals(View.GONE, test.findViewById(R.id.testRecordTexto2TV).getVisibility());
		Ayudas.pulsaAtras(test);
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		// Al cancelar con el nombre vacío se guarda el nombre por defecto.
		prefs.edit().putString("record", "LUIS[P]001/01/20").commit();
		test = Ayudas.abre(TestActivity.class);
		Ayudas.pulsa(test, R.id.testPentagramasBT);
		responde(test, true);
		Ayudas.pulsaAtras(test);
		// Cancelling the dialog still saves the record, using the default name java_dialog_02
		// because no name was typed.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		Ayudas.espera(0);
		assertEquals(test.getString(R.string.java_dialog_02) + "[P]1" + hoy, prefs.getString("record", ""));
	}
}
