/*
 * Covers the menu and behaviour it shares with other screens. Each option button opens its screen
 * with the device type, back asks before closing, tapping a screen's logo walks through a counted
 * easter egg, and a link row opens its address. Sound checks read a screen's private SoundPool
 * through Ayudas. The screen that hosts the easter-egg dialog is reached through
 * ShadowActivityConDialogos.ultima.
 */
package com.garrotro.practicaflauta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	@Before
	public void preparaSonido() {
		Ayudas.preparaSonido();
	}

	@Test
	public void cadaOpcionAbreSuPantallaConElTipoDeDispositivo() throws Exception {
		MenuActivity menu = Ayudas.abre(MenuActivity.class);
		int[] botones = {R.id.menuOpcion1BT, R.id.menuOpcion2BT, R.id.menuOpcion3BT, R.id.menuOpcion4BT};
		Class<?>[] pantallas = {FlautaActivity.class, TestActivity.class, ComposicionActivity.class, EnlacesActivity.class};
		// Buttons and screens are paired by index. Each click must start the screen at the same
		// index, carrying the device type unchanged.
		for (int i = 0; i < 4; i++) {
			Ayudas.pulsa(menu, botones[i]);
			Intent abierta = shadowOf(menu).getNextStartedActivity();
			assertEquals(pantallas[i].getName(), abierta.getComponent().getClassName());
			assertEquals("tlfPequeño", abierta.getStringExtra("tipoDispositivo"));
		}
		// The button sound is checked once after all four clicks, so it passes if any one of them
		// played it.
		assertTrue(Ayudas.sono(menu, R.raw.boton));
	}

	@Test
	public void atrasPreguntaAntesDeCerrarElMenu() throws Exception {
		MenuActivity menu = Ayudas.abre(MenuActivity.class);
		// Back does not finish the menu at once. It shows a dialog whose frame animation is
		// already running, and it plays toque_puerta.
		Ayudas.pulsaAtras(menu);
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialogo.isShowing());
		assertTrue(((AnimationDrawable) ((ImageView) dialogo.findViewById(R.id.animacionDiagSalirIV)).getDrawable()).isRunning());
		assertTrue(Ayudas.sono(menu, R.raw.toque_puerta));
		assertEquals(menu.getString(R.string.java_menu_02), dialogo.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// The positive button, labelled with java_menu_02, only dismisses the dialog and leaves
		// the menu open.
		dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Ayudas.espera(0);
		assertFalse(dialogo.isShowing());
		assertFalse(menu.isFinishing());

		// A second back shows the same dialog object again, and this time the negative button
		// finishes the menu.
		Ayudas.pulsaAtras(menu);
		assertTrue(dialogo.isShowing());
		dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Ayudas.espera(0);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void elLogoMuestraElHuevoDePascuaEnCadaPantalla() throws Exception {
		// Composition reuses flautaLogoIV, so logo ids match screens by index and not by name.
		Class<?>[] pantallas = {MenuActivity.class, FlautaActivity.class, TestActivity.class, ComposicionActivity.class, EnlacesActivity.class};
		int[] logos = {R.id.menuLogoIV, R.id.flautaLogoIV, R.id.testLogoIV, R.id.flautaLogoIV, R.id.enlacesLogoIV};
		for (int i = 0; i < pantallas.length; i++) {
			@SuppressWarnings("unchecked")
			Activity pantalla = Ayudas.abre((Class<Activity>) pantallas[i]);
			String[] frases = pantalla.getResources().getStringArray(R.array.huevo_pascua);
			// Two rounds per screen check that the tap count starts over after the seventh tap.
			for (int vuelta = 0; vuelta < 2; vuelta++) {
				ShadowToast.reset();
				// Taps one and two show no toast. Taps three, four and five each show the next
				// phrase of huevo_pascua, at indexes 0 to 2.
				Ayudas.pulsa(pantalla, logos[i]);
				Ayudas.pulsa(pantalla, logos[i]);
				assertEquals(0, ShadowToast.shownToastCount());
				for (int toque = 3; toque <= 5; toque++) {
					Ayudas.pulsa(pantalla, logos[i]);
					assertEquals(frases[toque - 3], ShadowToast.getTextOfLatestToast());
				}
				// The sixth tap opens the easter-egg dialog, with the java_dialog_05 title and an
				// animated text.
				pantalla.findViewById(logos[i]).performClick();
				AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
				assertTrue(dialogo.isShowing());
				assertEquals(pantalla.getString(R.string.java_dialog_05), shadowOf(dialogo).getTitle().toString());
				assertTrue(((TextView) dialogo.findViewById(R.id.hpTextoTV)).getAnimation() != null);
				// El sonido suena cuando termina de cargarse, no antes.
				Activity huevo = ShadowActivityConDialogos.ultima;
				assertFalse(Ayudas.sono(huevo, R.raw.secreto));
				// The sound plays only once its load is reported. Before this callback nothing has
				// played, and after it secreto has.
				shadowOf(Ayudas.sonidos(huevo)).notifyResourceLoaded(R.raw.secreto, true);
				assertTrue(Ayudas.sono(huevo, R.raw.secreto));
				dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
				Ayudas.espera(0);
				assertFalse(dialogo.isShowing());
				assertFalse(pantalla.isFinishing());
				// El séptimo toque no muestra nada y vuelve a empezar la cuenta.
				Ayudas.pulsa(pantalla, logos[i]);
				assertEquals(3, ShadowToast.shownToastCount());
			}
		}
	}

	@Test
	public void unEnlaceAbreSuDireccion() {
		EnlacesActivity enlaces = Ayudas.abre(EnlacesActivity.class);
		ListView lista = enlaces.findViewById(R.id.enlacesLV);
		String[] titulos = enlaces.getResources().getStringArray(R.array.enlaces_lv);
		String[] direcciones = enlaces.getResources().getStringArray(R.array.enlaces_url);
		// The list has one row per title. Clicking row 1 must start a view intent whose data is
		// entry 1 of enlaces_url, so the two arrays pair by index.
		assertEquals(titulos.length, lista.getCount());
		assertEquals(titulos[1], ((TextView) lista.getChildAt(1).findViewById(R.id.notasAdaptTV)).getText().toString());
		lista.performItemClick(lista.getChildAt(1), 1, 1);
		Intent abierta = shadowOf(enlaces).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, abierta.getAction());
		assertEquals(direcciones[1], abierta.getDataString());
	}
}
