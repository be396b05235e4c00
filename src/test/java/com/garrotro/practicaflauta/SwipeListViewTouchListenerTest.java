/*
 * Checks the swipe listener on the practice screen's note list. Long slow drags and quick short
 * flicks remove a row in either direction, while a tap or a short slow drag removes nothing.
 */
package com.garrotro.practicaflauta;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeListViewTouchListenerTest {

	private ListView lista;

	@Before
	public void abreLaPractica() {
		Ayudas.preparaSonido();
		lista = Ayudas.abre(FlautaActivity.class).findViewById(R.id.notasLV);
	}

	@Test
	public void unaFilaDeslizadaSeQuitaEnAmbasDirecciones() {
		// Starting from Do, Re, Mi, Fa: removing row 1 leaves Mi there, removing row 1 again
		// leaves Fa, and a flick on row 0 then drops Do, so Fa comes first.
		Ayudas.arrastra(lista, 1, -200, 1000);
		assertEquals(11, lista.getCount());
		assertEquals("Mi", lista.getItemAtPosition(1));
		Ayudas.arrastra(lista, 1, 200, 1000);
		assertEquals(10, lista.getCount());
		assertEquals("Fa", lista.getItemAtPosition(1));
		// Un gesto rápido y corto también cuenta.
		Ayudas.arrastra(lista, 0, 60, 30);
		assertEquals(9, lista.getCount());
		assertEquals("Fa", lista.getItemAtPosition(0));
	}

	@Test
	public void unaPulsacionOUnArrastreCortoNoQuitanNada() {
		Ayudas.arrastra(lista, 1, 0, 100);
		Ayudas.arrastra(lista, 1, -40, 500);
		assertEquals(12, lista.getCount());
		// On release the row's translation is set back to zero even though nothing was removed.
		assertEquals(0f, lista.getChildAt(1).getTranslationX(), 0f);
	}
}
