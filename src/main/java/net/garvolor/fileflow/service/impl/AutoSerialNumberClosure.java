/*
 * Lets the transaction aspect resume autoSerialNumber: run takes the service from its args[0], and
 * yearMonth and itemId from state slots 1 and 2.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class AutoSerialNumberClosure extends AroundClosure {
   public AutoSerialNumberClosure(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      SerialNumberServiceImpl service = (SerialNumberServiceImpl)args[0];
      String yearMonth = (String)state[1];
      String itemId = (String)state[2];
      return SerialNumberServiceImpl.autoSerialNumberImpl(service, yearMonth, itemId);
   }
}
