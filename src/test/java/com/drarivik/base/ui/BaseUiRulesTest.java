/*
 * Checks two rules of the base UI types: the observer calls on ISubject share one registry, and a
 * ViewHolderBase subclass gets initViews only at its first bind. The second rule matters because
 * the subclass's fields are assigned after the super constructor returns.
 */
package com.drarivik.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

/** The rules the base UI rests on: one observer registry under two call names, late initViews. */
public class BaseUiRulesTest {

	@Test
	public void addAndRegisterObserverAreOneCall() {
		ISubject subject = new ISubject() {
		};
		IObserver observer = new IObserver() {
		};
		// The first add of an observer reports true.
		assertTrue(subject.addObserver(observer));
		// registerObserver sees the same registry, so adding the same observer a second time
		// reports false.
		assertFalse(subject.registerObserver(observer));
		assertTrue(subject.unregisterObserver(observer));
		// Once unregisterObserver has removed it, removeObserver finds nothing and reports false.
		assertFalse(subject.removeObserver(observer));
	}

	@Test
	public void initViewsRunsOnceAtFirstBindWhenTheSubclassFieldsAreSet() {
		final StringBuilder log = new StringBuilder();
		class Holder extends ViewHolderBase {
			final String owner;

			Holder(String owner) {
				// The super constructor runs before owner is assigned; if initViews ran here, the
				// log would read "init:null".
				super(null, null, null, null);
				this.owner = owner;
			}

			@Override
			public void initViews(View view, View.OnClickListener click, View.OnLongClickListener longClick, Object tag) {
				log.append("init:").append(owner).append(' ');
			}

			@Override
			public void bindData(Object data, int position) {
				log.append("bind:").append(position).append(' ');
			}
		}
		Holder holder = new Holder("list");
		// Two binds must give exactly one init, before the first bindData, and the init must see
		// owner set to "list".
		holder.bind(null, 0);
		holder.bind(null, 1);
		assertEquals("init:list bind:0 bind:1 ", log.toString());
	}
}
