/*
 * Hands out per-month serial numbers for items and keeps them in a repository. Each public method
 * packs its arguments into a closure and passes it, with a static join point, to the transaction
 * aspect, which runs the matching static method ending in Impl inside a transaction.
 * autoSerialNumber drives the main path: it calls getNumber to pick the next number, then saves
 * the new row through save. getNumber either reuses a number freed by deleteSerialNumber's soft
 * delete or takes the repository maximum plus one.
 */
package net.garvolor.fileflow.service.impl;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.garvolor.fileflow.entity.SerialNumber;
import net.garvolor.fileflow.repository.jpa.SerialNumberRepository;
import net.garvolor.fileflow.service.SerialNumberService;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9Guid;

import org.aspectj.lang.JoinPoint.StaticPart;
import org.aspectj.runtime.reflect.Factory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.aspectj.AbstractTransactionAspect;
import org.springframework.transaction.aspectj.AnnotationTransactionAspect;

/**
 * Makes read-only the default for the public methods; every writing method declares readOnly =
 * false to override it, so findById alone runs read-only.
 */
@Transactional(
   readOnly = true
)
@Service("serialNumberService")
public class SerialNumberServiceImpl implements SerialNumberService {
   /**
    * Shared formatter for createTime strings in year-month-day hour:minute:second form.
    */
   private static SimpleDateFormat sdf;
   /**
    * Pads numbers to at least five digits, so 13 becomes 00013 before the yearMonth prefix is
    * added.
    */
   private static DecimalFormat df;
   @Autowired
   private SerialNumberRepository serialNumberRepository;
   /**
    * Descriptors of each public method that are handed to the aspect; they stay null until the
    * static initializer runs the setup method.
    */
   private static StaticPart findByIdJoinPoint;
   private static StaticPart saveJoinPoint;
   private static StaticPart deleteByIdJoinPoint;
   private static StaticPart getNumberJoinPoint;
   private static StaticPart autoSerialNumberJoinPoint;
   private static StaticPart deleteSerialNumberJoinPoint;

   public SerialNumberServiceImpl() {
   }

   /**
    * Runs findByIdImpl through the aspect under the class-level read-only transaction; slot 0 of
    * the state array holds this service and slot 1 the id.
    */
   public SerialNumber findById(String id) {
      SerialNumberServiceImpl service = this;
      String idArg = id;
      AbstractTransactionAspect aspect = AnnotationTransactionAspect.aspectOf();
      Object[] args = new Object[2];
      args[0] = service;
      args[1] = idArg;
      // The aspect applies the transaction settings it finds for this join point and invokes the
      // closure's run, whose result is cast back here.
      return (SerialNumber)aspect.ajc$around$org_springframework_transaction_aspectj_AbstractTransactionAspect$1$2a73e96c(service, new FindByIdClosure(args), findByIdJoinPoint);
   }

   /**
    * Write transaction; returns whatever the repository save gives back.
    */
   @Transactional(
      readOnly = false
   )
   public SerialNumber save(SerialNumber serialNumber) {
      SerialNumberServiceImpl service = this;
      SerialNumber serialNumberArg = serialNumber;
      AbstractTransactionAspect aspect = AnnotationTransactionAspect.aspectOf();
      Object[] args = new Object[2];
      args[0] = service;
      args[1] = serialNumberArg;
      return (SerialNumber)aspect.ajc$around$org_springframework_transaction_aspectj_AbstractTransactionAspect$1$2a73e96c(service, new SerialNumberSaveClosure(args), saveJoinPoint);
   }

   @Transactional(
      readOnly = false
   )
   public void deleteById(String id) {
      SerialNumberServiceImpl service = this;
      String idArg = id;
      AbstractTransactionAspect aspect = AnnotationTransactionAspect.aspectOf();
      Object[] args = new Object[2];
      args[0] = service;
      args[1] = idArg;
      aspect.ajc$around$org_springframework_transaction_aspectj_AbstractTransactionAspect$1$2a73e96c(service, new SerialNumberDeleteByIdClosure(args), deleteByIdJoinPoint);
   }

   @Transactional(
      readOnly = false
   )
   public Integer getNumber(String yearMonth) {
      SerialNumberServiceImpl service = this;
      String yearMonthArg = yearMonth;
      AbstractTransactionAspect aspect = AnnotationTransactionAspect.aspectOf();
      Object[] args = new Object[2];
      args[0] = service;
      args[1] = yearMonthArg;
      // autoSerialNumberImpl calls getNumber through this method, so with the default REQUIRED
      // propagation it joins the caller's transaction.
      return (Integer)aspect.ajc$around$org_springframework_transaction_aspectj_AbstractTransactionAspect$1$2a73e96c(service, new GetNumberClosure(args), getNumberJoinPoint);
   }

   @Transactional(
      readOnly = false
   )
   public SerialNumber autoSerialNumber(String yearMonth, String itemId) {
      SerialNumberServiceImpl service = this;
      String yearMonthArg = yearMonth;
      String itemIdArg = itemId;
      AbstractTransactionAspect aspect = AnnotationTransactionAspect.aspectOf();
      // Three slots here because the closure reads yearMonth from slot 1 and itemId from slot 2.
      Object[] args = new Object[3];
      args[0] = service;
      args[1] = yearMonthArg;
      args[2] = itemIdArg;
      return (SerialNumber)aspect.ajc$around$org_springframework_transaction_aspectj_AbstractTransactionAspect$1$2a73e96c(service, new AutoSerialNumberClosure(args), autoSerialNumberJoinPoint);
   }

   @Transactional(
      readOnly = false
   )
   public void deleteSerialNumber(String serialNumberStr) {
      SerialNumberServiceImpl service = this;
      String serialNumberArg = serialNumberStr;
      AbstractTransactionAspect aspect = AnnotationTransactionAspect.aspectOf();
      Object[] args = new Object[2];
      args[0] = service;
      args[1] = serialNumberArg;
      aspect.ajc$around$org_springframework_transaction_aspectj_AbstractTransactionAspect$1$2a73e96c(service, new DeleteSerialNumberClosure(args), deleteSerialNumberJoinPoint);
   }

   /**
    * Returns null when no row has the id, instead of the Optional's empty value.
    */
   static final SerialNumber findByIdImpl(SerialNumberServiceImpl service, String id) {
      return (SerialNumber)service.serialNumberRepository.findById(id).orElse(null);
   }

   static final SerialNumber saveImpl(SerialNumberServiceImpl service, SerialNumber serialNumber) {
      return (SerialNumber)service.serialNumberRepository.save(serialNumber);
   }

   static final void deleteByIdImpl(SerialNumberServiceImpl service, String id) {
      service.serialNumberRepository.deleteById(id);
   }

   /**
    * Chooses the next number for a yearMonth. Example: with no soft-deleted rows and a maximum tab
    * index of 12, num is 13. If yearMonth followed by 00013 already exists as a serial number, 14
    * is returned without a further lookup; otherwise 13 is returned.
    */
   static final Integer getNumberImpl(SerialNumberServiceImpl service, String yearMonth) {
      boolean delete = true;
      // Rows whose delete flag is true were freed by deleteSerialNumber, and their numbers are
      // handed out again before any new ones.
      List<SerialNumber> serialNumbers = service.serialNumberRepository.findByDeleteAndYearMonth(delete, yearMonth);
      // The repository's maximum plus one is the candidate for a fresh number.
      Integer num = service.serialNumberRepository.getMaxTabIndex(yearMonth).intValue() + 1;
      if (serialNumbers.isEmpty()) {
         String str = df.format(num);
         str = yearMonth + str;
         SerialNumber snm = service.serialNumberRepository.findBySerialNumber(str);
         if (snm == null) {
            return num;
         } else {
            ++num;
            return num;
         }
      } else {
         // reuse the number of a deleted serial number
         if (serialNumbers.size() > 0) {
            // Takes the first freed row's number and removes that row through the public
            // deleteById, so the number is not handed out twice; which row comes first depends on
            // the order of the repository query.
            num = ((SerialNumber)serialNumbers.get(0)).getNumber();
            service.deleteById(((SerialNumber)serialNumbers.get(0)).getId());
         }

         return num;
      }
   }

   static final SerialNumber autoSerialNumberImpl(SerialNumberServiceImpl service, String yearMonth, String itemId) {
      // A row with this yearMonth and itemId but no serial number string serves as a per-item
      // marker; whether it exists decides between the normal path and first-time setup.
      SerialNumber snm = service.serialNumberRepository.findByYearMonthAndItemIdAndSerialNumberIsNull(yearMonth, itemId);
      SerialNumber serialNumber = new SerialNumber();

      try {
         if (snm != null) {
            serialNumber.setId(Y9Guid.genGuid());
            serialNumber.setYearMonth(yearMonth);
            serialNumber.setItemId(itemId);
            serialNumber.setCreateTime(sdf.format(new Date()));
            serialNumber.setTenantId(Y9ThreadLocalHolder.getTenantId());
            // Goes through the public getNumber so the aspect handles it, joining this method's
            // transaction.
            Integer number = service.getNumber(yearMonth);
            serialNumber.setNumber(number);
            String num = df.format(number);
            num = yearMonth + num;
            serialNumber.setSerialNumber(num);
            serialNumber.setDelete(false);
            service.save(serialNumber);
            // The marker row is updated to record the latest number issued for this item.
            snm.setNumber(number);
            service.save(snm);
         } else {
            // First call for this yearMonth and itemId: the marker row is created with number 1
            // and no serial number, so the next call takes the branch above.
            SerialNumber serialNumber2 = new SerialNumber();
            serialNumber2.setId(Y9Guid.genGuid());
            serialNumber2.setYearMonth(yearMonth);
            serialNumber2.setItemId(itemId);
            serialNumber2.setCreateTime(sdf.format(new Date()));
            serialNumber2.setTenantId(Y9ThreadLocalHolder.getTenantId());
            serialNumber2.setNumber(1);
            serialNumber2.setDelete(false);
            service.save(serialNumber2);
            serialNumber.setId(Y9Guid.genGuid());
            serialNumber.setYearMonth(yearMonth);
            serialNumber.setItemId(itemId);
            serialNumber.setCreateTime(sdf.format(new Date()));
            serialNumber.setTenantId(Y9ThreadLocalHolder.getTenantId());
            serialNumber.setNumber(1);
            // This local pattern shadows the five-digit field and pads to seven digits, so the
            // first serial is yearMonth followed by 0000001.
            DecimalFormat df = new DecimalFormat("0000000");
            String num = df.format(1L);
            num = yearMonth + num;
            serialNumber.setSerialNumber(num);
            serialNumber.setDelete(false);
            service.save(serialNumber);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return serialNumber;
   }

   /**
    * Soft delete: the row stays, but its delete flag becomes true so that getNumber can reuse its
    * number; it is saved straight through the repository, and an unknown string changes nothing.
    */
   static final void deleteSerialNumberImpl(SerialNumberServiceImpl service, String serialNumberStr) {
      SerialNumber snm = service.serialNumberRepository.findBySerialNumber(serialNumberStr);
      if (snm != null) {
         snm.setDelete(true);
         service.serialNumberRepository.save(snm);
      }

   }

   // join point descriptors handed to the transaction aspect
   private static void ajc$preClinit() {
      // Builds one static descriptor per public method, which the aspect uses to look up that
      // method's transaction settings.
      Factory factory = new Factory("SerialNumberServiceImpl.java", SerialNumberServiceImpl.class);
      findByIdJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "findById", "net.garvolor.fileflow.service.impl.SerialNumberServiceImpl", "java.lang.String", "id", "", "net.garvolor.fileflow.entity.SerialNumber"), 29);
      saveJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "save", "net.garvolor.fileflow.service.impl.SerialNumberServiceImpl", "net.garvolor.fileflow.entity.SerialNumber", "serialNumber", "", "net.garvolor.fileflow.entity.SerialNumber"), 35);
      deleteByIdJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "deleteById", "net.garvolor.fileflow.service.impl.SerialNumberServiceImpl", "java.lang.String", "id", "", "void"), 41);
      getNumberJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getNumber", "net.garvolor.fileflow.service.impl.SerialNumberServiceImpl", "java.lang.String", "yearMonth", "", "java.lang.Integer"), 47);
      autoSerialNumberJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "autoSerialNumber", "net.garvolor.fileflow.service.impl.SerialNumberServiceImpl", "java.lang.String:java.lang.String", "yearMonth:itemId", "", "net.garvolor.fileflow.entity.SerialNumber"), 72);
      deleteSerialNumberJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "deleteSerialNumber", "net.garvolor.fileflow.service.impl.SerialNumberServiceImpl", "java.lang.String", "serialNumberStr", "", "void"), 124);
   }

   static {
      // The descriptors are built first, so they exist before any public method can pass them to
      // the aspect.
      ajc$preClinit();
      sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      df = new DecimalFormat("00000");
   }
}
