/*
 * Exercises the practice screen, which starts with all twelve notes listed. It covers swiping one
 * note away, reviewing the rest with wrap-around stepping, and reloading the full list. It also
 * covers the three check boxes that choose which parts of each note the review shows.
 */
package com.garrotro.practicaflauta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlautaActivityTest {

	private FlautaActivity flauta;

	@Before
	public void abreLaPractica() {
		Ayudas.preparaSonido();
		flauta = Ayudas.abre(FlautaActivity.class);
	}

	@Test
	public void seQuitaUnaNotaYSeRepasanLasDemas() {
		ListView lista = flauta.findViewById(R.id.notasLV);
		assertEquals(12, lista.getCount());
		assertEquals(R.drawable.pentagrama_do, Ayudas.imagen(lista.getChildAt(0).findViewById(R.id.pentagramaAdaptTV)));
		// Dragging row 0 (Do) 200 pixels to the left removes it: 12 rows become 11 and Re moves to
		// the top.
		Ayudas.arrastra(lista, 0, -200, 1000);
		assertEquals(11, lista.getCount());
		assertEquals(R.drawable.pentagrama_re, Ayudas.imagen(lista.getChildAt(0).findViewById(R.id.pentagramaAdaptTV)));

		// Start hides the list layout and shows the review layout, beginning at the new first
		// note, Re.
		Ayudas.pulsa(flauta, R.id.comenzarBT);
		assertEquals(View.GONE, flauta.findViewById(R.id.flautaPrincipal1LO).getVisibility());
		assertEquals(View.VISIBLE, flauta.findViewById(R.id.flautaPrincipal2LO).getVisibility());
		Ayudas.compruebaNota(flauta, flauta.mediaPlayer, "Re", R.drawable.pentagrama_re, R.drawable.flauta_re, R.raw.sonido_re);
		// Previous from the first note wraps to the last, Sol agudo. The two next presses then go
		// from Sol agudo to Re and then to Mi.
		Ayudas.pulsa(flauta, R.id.anteriorIV);
		Ayudas.compruebaNota(flauta, flauta.mediaPlayer, "Sol agudo", R.drawable.pentagrama_sol_agudo, R.drawable.flauta_sol_agudo, R.raw.sonido_sol_agudo);
		Ayudas.pulsa(flauta, R.id.siguienteIV);
		Ayudas.pulsa(flauta, R.id.siguienteIV);
		Ayudas.compruebaNota(flauta, flauta.mediaPlayer, "Mi", R.drawable.pentagrama_mi, R.drawable.flauta_mi, R.raw.sonido_mi);

		Ayudas.pulsaAtras(flauta);
		assertEquals(View.VISIBLE, flauta.findViewById(R.id.flautaPrincipal1LO).getVisibility());
		// Reload restores all twelve notes, undoing the earlier swipe, and the list is fetched
		// again before counting.
		Ayudas.pulsa(flauta, R.id.recargarBT);
		lista = flauta.findViewById(R.id.notasLV);
		assertEquals(12, lista.getCount());
		Ayudas.pulsaAtras(flauta);
		assertTrue(flauta.isFinishing());
	}

	@Test
	public void cadaCasillaMuestraUOcultaSuParte() {
		((CheckBox) flauta.findViewById(R.id.flautaCB)).setChecked(false);
		// With the fingering box cleared, review makes the flute image INVISIBLE, so it keeps its
		// space, while the staff and the note name stay visible.
		Ayudas.pulsa(flauta, R.id.comenzarBT);
		assertEquals(View.VISIBLE, flauta.findViewById(R.id.pentagramaIV).getVisibility());
		assertEquals(View.INVISIBLE, flauta.findViewById(R.id.flautaIV).getVisibility());
		assertEquals(View.VISIBLE, flauta.findViewById(R.id.notaTV).getVisibility());

		Ayudas.pulsaAtras(flauta);
		((CheckBox) flauta.findViewById(R.id.flautaCB)).setChecked(true);
		((CheckBox) flauta.findViewById(R.id.pentagramaCB)).setChecked(false);
		((CheckBox) flauta.findViewById(R.id.notaCB)).setChecked(false);
		// The boxes take effect at the next start: flipping all three shows only the fingering and
		// hides the staff and the name.
		Ayudas.pulsa(flauta, R.id.comenzarBT);
		assertEquals(View.INVISIBLE, flauta.findViewById(R.id.pentagramaIV).getVisibility());
		assertEquals(View.VISIBLE, flauta.findViewById(R.id.flautaIV).getVisibility());
		assertEquals(View.INVISIBLE, flauta.findViewById(R.id.notaTV).getVisibility());
	}
}
