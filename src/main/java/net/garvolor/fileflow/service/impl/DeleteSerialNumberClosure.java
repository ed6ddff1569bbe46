/*
 * Lets the transaction aspect resume deleteSerialNumber: run takes the service from its args[0]
 * and the serial number string from state slot 1, and always returns null.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class DeleteSerialNumberClosure extends AroundClosure {
   public DeleteSerialNumberClosure(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      SerialNumberServiceImpl service = (SerialNumberServiceImpl)args[0];
      String serialNumberStr = (String)state[1];
      SerialNumberServiceImpl.deleteSerialNumberImpl(service, serialNumberStr);
      return null;
   }
}
