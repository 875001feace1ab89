/*
 * Notified when the input manager adds or removes a device's base_input.
 */
package base;

public abstract interface base_inputCallBack
{
	public abstract void OnNewInputUnReg(base_input pInput);
	
	public abstract void OnNewInputReg(base_input pInput);
}
