/*
 * Exercises the composition screen. Notes picked from the twelve-note scale fill a list, the start
 * and reset buttons follow whether that list is empty, and starting reviews the picked notes in
 * order with wrap-around stepping. Emptying the list, by reset or by swiping its only row away,
 * must bring back the disabled grey buttons and the initial hint.
 */
package com.garrotro.practicaflauta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComposicionActivityTest {

	private ComposicionActivity composicion;
	private ListView escala, lista;

	@Before
	public void abreLaComposicion() {
		Ayudas.preparaSonido();
		composicion = Ayudas.abre(ComposicionActivity.class);
		escala = composicion.findViewById(R.id.escalaLV);
		lista = composicion.findViewById(R.id.notasLV);
	}

	/**
	 * Clicks a scale row by position, passing a null view and the position again as the id; the
	 * looper is then drained so any posted work has run.
	 */
	private void elige(int nota) {
		escala.performItemClick(null, nota, nota);
		Ayudas.espera(0);
	}

	/**
	 * Both buttons must share one state: enabled with the normal background, or disabled with the
	 * grey one. The hint text above the list is checked alongside them.
	 */
	private void compruebaBotones(boolean activos, int fondo, int pista) {
		for (int id : new int[] {R.id.comenzarBT, R.id.reiniciarBT}) {
			assertEquals(activos, composicion.findViewById(id).isEnabled());
			assertEquals(fondo, Ayudas.fondo(composicion.findViewById(id)));
		}
		assertEquals(composicion.getString(pista), ((TextView) composicion.findViewById(R.id.textoListViewTV)).getText().toString());
	}

	@Test
	public void lasNotasElegidasSeReproducenEnOrden() throws Exception {
		assertEquals(12, escala.getCount());
		compruebaBotones(false, R.drawable.boton_fondo_gris, R.string.layout_composicion_02);
		// Positions 0, 4 and 4 give Do, Sol and Sol. The same note can be picked twice, so the
		// list holds 3 rows and row 1 reads Sol.
		elige(0);
		elige(4);
		elige(4);
		assertTrue(Ayudas.sono(composicion, R.raw.beep));
		compruebaBotones(true, R.drawable.boton_fondo, R.string.layout_flauta_01);
		assertEquals(3, lista.getCount());
		View fila = lista.getChildAt(1);
		assertEquals("Sol", ((TextView) fila.findViewById(R.id.notasAdaptTV)).getText().toString());
		assertEquals(R.drawable.pentagrama_sol, Ayudas.imagen(fila.findViewById(R.id.pentagramaAdaptTV)));

		// Review starts at the first picked note. From Do, previous wraps to the last row (Sol),
		// and next from there wraps back to Do.
		Ayudas.pulsa(composicion, R.id.comenzarBT);
		assertEquals(View.VISIBLE, composicion.findViewById(R.id.flautaPrincipal2LO).getVisibility());
		Ayudas.compruebaNota(composicion, composicion.mediaPlayer, "Do", R.drawable.pentagrama_do, R.drawable.flauta_do, R.raw.sonido_do);
		Ayudas.pulsa(composicion, R.id.anteriorIV);
		Ayudas.compruebaNota(composicion, composicion.mediaPlayer, "Sol", R.drawable.pentagrama_sol, R.drawable.flauta_sol, R.raw.sonido_sol);
		Ayudas.pulsa(composicion, R.id.siguienteIV);
		Ayudas.compruebaNota(composicion, composicion.mediaPlayer, "Do", R.drawable.pentagrama_do, R.drawable.flauta_do, R.raw.sonido_do);

		// The first back leaves review and shows the list again, still holding its three notes;
		// only a second back finishes the screen.
		Ayudas.pulsaAtras(composicion);
		assertEquals(View.VISIBLE, composicion.findViewById(R.id.flautaPrincipal1LO).getVisibility());
		assertEquals(3, lista.getCount());
		Ayudas.pulsaAtras(composicion);
		assertTrue(composicion.isFinishing());
	}

	@Test
	public void reiniciarOVaciarLaListaDesactivaLosBotones() {
		elige(1);
		elige(2);
		// Reset empties the list and restores the disabled look and the hint shown before any note
		// was picked.
		Ayudas.pulsa(composicion, R.id.reiniciarBT);
		assertEquals(0, lista.getCount());
		compruebaBotones(false, R.drawable.boton_fondo_gris, R.string.layout_composicion_02);

		elige(3);
		// A 100-pixel rightward drag over one second on the only row removes it. The buttons must
		// then return to disabled, just as after a reset.
		Ayudas.arrastra(lista, 0, 100, 1000);
		assertEquals(0, lista.getCount());
		assertFalse(composicion.findViewById(R.id.comenzarBT).isEnabled());
		compruebaBotones(false, R.drawable.boton_fondo_gris, R.string.layout_composicion_02);
	}
}
