/*
 * Attaches input rules to SWT Combo widgets by registering listeners that live as long as the
 * widget. The Required variants tint the combo with the required-field colour and add a hidden
 * error decoration at its top-left corner. A focus-lost listener shows or hides that decoration
 * according to the current text. The Digits variants also filter keystrokes through a verify
 * listener, and the variants given a ComboValue array check the text against it with isTextInLOV.
 * Calling a method twice on one combo adds a second decoration and a second set of listeners.
 */
package ru.quarara.fss.common.validators;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.wb.swt.ResourceManager;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * Валидатор для комбо-боксов с функцией контроля обязательных полей
 */

public class ComboValidator
{

	public static void Required( final Combo combo )
	{
		// The decoration starts hidden and is shown only when the combo loses focus with bad text,
		// so a freshly built form shows no error marks.
		final ControlDecoration cd = new ControlDecoration( combo, SWT.TOP | SWT.LEFT );
		cd.setImage( ResourceManager.getPluginImage( "ru.quarara.fss.med", "icons/error_ovr.gif" ) );
		// The tooltip is read once here, so it should be set before this call; changing it later
		// does not update the message.
		cd.setDescriptionText( MessageBundle.messfillfield + combo.getToolTipText() );
		cd.hide();

		// The required colour is applied once and is not changed by any listener below.
		combo.setBackground( Prefs.REQUIRED_FIELD_COLOR );

		combo.addFocusListener( new FocusListener()
		{
			public void focusLost( FocusEvent e )
			{
				// Checked only when focus leaves, not while typing; the text covers both a typed
				// value and one picked from the list.
				if( Utils.isEmpty( combo.getText() ) )
				{
					cd.show();
				}
				else
				{
					cd.hide();
				}
			}

			public void focusGained( FocusEvent e )
			{
			}
		} );

	}
	
	public static void RequiredDigits( final Combo text, final ComboValue[] list )
	{
		final ControlDecoration cd = new ControlDecoration( text, SWT.TOP | SWT.LEFT );
		cd.setImage( ResourceManager.getPluginImage( "ru.quarara.fss.med", "icons/error_ovr.gif" ) );
		cd.setDescriptionText( MessageBundle.messfillfield + text.getToolTipText() );
		cd.hide();

		text.setBackground( Prefs.REQUIRED_FIELD_COLOR );

		text.addFocusListener( new FocusListener()
		{
			public void focusLost( FocusEvent e )
			{
				if( Utils.isEmpty( text.getText() ) )
				{
					cd.show();
				}
				else
				{
					cd.hide();
					// Non-empty text must also equal one of the list values ignoring case; e.g.
					// with values "1" and "2", leaving "3" shows the decoration with the
					// incorrect-value message instead of the fill-field one.
					if( !isTextInLOV( text.getText(), list ) )
					{
						cd.show();
						cd.setDescriptionText( MessageBundle.messfieldvalue + text.getToolTipText() + MessageBundle.messselectedincorrect );
					}
					else
					{
						cd.hide();
					}

				}
			}

			public void focusGained( FocusEvent e )
			{
			}
		} );

		text.addVerifyListener( new VerifyListener()
		{
			public void verifyText( VerifyEvent e )
			{
				// Every change starts rejected and passes only if a rule below allows it, so
				// letters, spaces and other signs are dropped.
				e.doit = false;
				char newChar = e.character;

				// A digit passes, and so does any change whose keyCode is 0, such as text set
				// through setText, whatever characters it holds.
				if( Character.isDigit( newChar ) | e.keyCode == 0 )
					e.doit = true;

				// всегда можно использовать backspace
				if( newChar == SWT.BS )
				{
					e.doit = true;
				}
			}
		} );
	}

	/**
	 * Unlike RequiredDigits, no required colour is set and an empty combo is allowed.
	 */
	public static void Digits( final Combo text, final ComboValue[] list )
	{
		final ControlDecoration cd = new ControlDecoration( text, SWT.TOP | SWT.LEFT );
		cd.setImage( ResourceManager.getPluginImage( "ru.quarara.fss.med", "icons/error_ovr.gif" ) );
		cd.setDescriptionText( MessageBundle.messfillfield + text.getToolTipText() );
		cd.hide();

		text.addFocusListener( new FocusListener()
		{
			public void focusLost( FocusEvent e )
			{
				// Empty text is not checked at all; the decoration keeps whatever state it had
				// from the previous focus loss.
				if( !Utils.isEmpty( text.getText() ) )
				{
					cd.hide();
					if( !isTextInLOV( text.getText(), list ) )
					{
						cd.show();
						cd.setDescriptionText( MessageBundle.messfieldvalue + text.getToolTipText() + MessageBundle.messselectedincorrect );
					}
					else
					{
						cd.hide();
					}
				}
			}

			public void focusGained( FocusEvent e )
			{
			}
		} );

		text.addVerifyListener( new VerifyListener()
		{
			public void verifyText( VerifyEvent e )
			{
				e.doit = false;
				char newChar = e.character;
				if( Character.isDigit( newChar ) | e.keyCode == 0 )
					e.doit = true;
				// всегда можно использовать backspace
				if( newChar == SWT.BS )
				{
					e.doit = true;
				}
			}
		} );
	}

	/**
	 * Only keystrokes are filtered; no decoration or colour is added, and the resulting text is
	 * not parsed as a number.
	 */
	public static void DigitsDot( final Combo text )
	{
		text.addVerifyListener( new VerifyListener()
		{
			public void verifyText( VerifyEvent e )
			{
				e.doit = false;
				char newChar = e.character;

				if( Character.isDigit( newChar ) | e.keyCode == 0 )
					e.doit = true;

				if( newChar == SWT.BS )
				{
					e.doit = true;
				}
                
                if( newChar == '.' )
                {
                    e.doit = true;
                }
			}
		} );
	}

	/**
	 * Keystroke filter alone, for combos with no value list and no required check.
	 */
	public static void Digits( final Combo text )
	{
		text.addVerifyListener( new VerifyListener()
		{
			public void verifyText( VerifyEvent e )
			{
				e.doit = false;
				char newChar = e.character;

				if( Character.isDigit( newChar ) | e.keyCode == 0 )
					e.doit = true;

				// всегда можно использовать backspace
				if( newChar == SWT.BS )
				{
					e.doit = true;
				}
			}
		} );
	}

	/**
	 * Required check plus the digits-and-dot filter; with no value list, any non-empty text hides
	 * the decoration.
	 */
	public static void RequiredDigitsDot( final Combo text )
	{
		final ControlDecoration cd = new ControlDecoration( text, SWT.TOP | SWT.LEFT );
		cd.setImage( ResourceManager.getPluginImage( "ru.quarara.fss.med", "icons/error_ovr.gif" ) );
		cd.setDescriptionText( MessageBundle.messfillfield + text.getToolTipText() );
		cd.hide();

		text.setBackground( Prefs.REQUIRED_FIELD_COLOR );

		text.addFocusListener( new FocusListener()
		{
			public void focusLost( FocusEvent e )
			{
				if( Utils.isEmpty( text.getText() ) )
				{
					cd.show();
				}
				else
				{
					cd.hide();
				}
			}

			public void focusGained( FocusEvent e )
			{
			}
		} );

		text.addVerifyListener( new VerifyListener()
		{
			public void verifyText( VerifyEvent e )
			{
				e.doit = false;
				char newChar = e.character;

				if( Character.isDigit( newChar ) | e.keyCode == 0 )
					e.doit = true;

				// всегда можно использовать backspace
				if( newChar == SWT.BS )
				{
					e.doit = true;
				}
                
                if( newChar == '.' )
                {
                    e.doit = true;
                }
			}
		} );
	}

	
	
	/**
	 * Linear scan that stops at the first value equal to val ignoring case; an empty list gives
	 * false, and a null val never matches because equalsIgnoreCase(null) is false.
	 */
	public static boolean isTextInLOV( String val, ComboValue[] list )
	{
		boolean result = false;

		for( int i = 0; i < list.length; i++ )
		{
			// The list and every value in it must be non-null, or the scan throws
			// NullPointerException.
			if( list[i].getValue().equalsIgnoreCase( val ) )
			{
				result = true;
				break;
			}
		}
		return result;

	}
}
