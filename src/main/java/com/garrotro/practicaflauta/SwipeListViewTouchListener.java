package com.garrotro.practicaflauta;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Sigue al dedo que arrastra una fila del ListView hacia un lado. Si el arrastre pasa de un tercio
 * del ancho de la lista, o acaba en un gesto rápido, llama a onSwipeLeft u onSwipeRight con la
 * posición de esa fila. Las pulsaciones y el desplazamiento vertical siguen llegando a la lista.
 */
public class SwipeListViewTouchListener implements View.OnTouchListener {

	public interface OnSwipeCallback {
		void onSwipeLeft(ListView listView, int[] reverseSortedPositions);
		void onSwipeRight(ListView listView, int[] reverseSortedPositions);
	}

	private ListView listView;
	private OnSwipeCallback callback;
	private boolean moverFila, soloFling;
	private int umbralToque, velocidadMinima;
	private float xInicial, yInicial;
	private boolean deslizando = false, pausado = false;
	private int posicion = ListView.INVALID_POSITION;
	private View fila;
	private VelocityTracker velocidad;

	/**
	 * moverFila: la fila sigue al dedo mientras se arrastra. soloFling: solo cuenta un gesto
	 * rápido; con false basta con arrastrar la fila más allá del umbral.
	 */
	public SwipeListViewTouchListener(ListView listView, OnSwipeCallback callback, boolean moverFila, boolean soloFling) {
		ViewConfiguration configuracion = ViewConfiguration.get(listView.getContext());
		this.listView = listView;
		this.callback = callback;
		this.moverFila = moverFila;
		this.soloFling = soloFling;
		umbralToque = configuracion.getScaledTouchSlop();
		velocidadMinima = configuracion.getScaledMinimumFlingVelocity() * 8;
	}

	/**
	 * Mientras la lista se desplaza en vertical no se admiten deslizamientos laterales.
	 */
	public AbsListView.OnScrollListener makeScrollListener() {
		return new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int estado) {
				pausado = (estado == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
			}
			@Override
			public void onScroll(AbsListView view, int primero, int visibles, int total) {
			}
		};
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				posicion = listView.pointToPosition((int) event.getX(), (int) event.getY());
				if (pausado || posicion == ListView.INVALID_POSITION) return false;
				fila = listView.getChildAt(posicion - listView.getFirstVisiblePosition());
				xInicial = event.getRawX();
				yInicial = event.getRawY();
				velocidad = VelocityTracker.obtain();
				velocidad.addMovement(event);
				return false;

			case MotionEvent.ACTION_MOVE:
				if (velocidad == null || pausado) return false;
				velocidad.addMovement(event);
				float dx = event.getRawX() - xInicial;
				if (!deslizando && Math.abs(dx) > umbralToque && Math.abs(dx) > Math.abs(event.getRawY() - yInicial)) {
					// Empieza el deslizamiento: la lista deja de tratar el toque como pulsación o desplazamiento.
					deslizando = true;
					listView.requestDisallowInterceptTouchEvent(true);
					MotionEvent cancelar = MotionEvent.obtain(event);
					cancelar.setAction(MotionEvent.ACTION_CANCEL);
					listView.onTouchEvent(cancelar);
					cancelar.recycle();
				}
				if (deslizando && moverFila) fila.setTranslationX(dx);
				return deslizando;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (velocidad == null) return false;
				boolean consumido = deslizando;
				fila.setTranslationX(0);
				if (deslizando && event.getActionMasked() == MotionEvent.ACTION_UP) {
					velocidad.addMovement(event);
					velocidad.computeCurrentVelocity(1000);
					float distancia = event.getRawX() - xInicial;
					float velocidadX = velocidad.getXVelocity();
					boolean fling = Math.abs(velocidadX) >= velocidadMinima && velocidadX * distancia > 0;
					if (fling || (!soloFling && Math.abs(distancia) > listView.getWidth() / 3)) {
						if (distancia < 0) callback.onSwipeLeft(listView, new int[] {posicion});
						else callback.onSwipeRight(listView, new int[] {posicion});
					}
				}
				velocidad.recycle();
				velocidad = null;
				deslizando = false;
				return consumido;
		}
		return false;
	}
}
