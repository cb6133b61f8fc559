/*
 * Contract for objects exposing an Integer talon state through a getter and a setter.
 */
package ru.quarara.fss.common.db.model.ers;

public interface TalonState {
	public Integer getTalonState();
	public void setTalonState(Integer talonState);
}
