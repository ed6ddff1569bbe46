/*
 * Stores signature picture records keyed by user id. saveOrUpdate reads the current person and
 * tenant from Y9LoginPersonHolder, then updates that user's existing record with the new file
 * store id or creates a new one. Reads run in the class-level read-only transaction, while the two
 * writing methods override it.
 */
package net.garvolor.fileflow.service;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.garvolor.fileflow.entity.SignaturePicture;
import net.garvolor.fileflow.repository.jpa.SignaturePictureRepository;
import net.garvolor.model.Person;
import net.garvolor.y9.Y9LoginPersonHolder;
import net.garvolor.y9.util.Y9Guid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "signaturePictureService")
@Transactional(readOnly = true)
public class SignaturePictureServiceImpl implements SignaturePictureService {
    @Autowired
    private SignaturePictureRepository signaturePictureRepository;

    /**
     * SimpleDateFormat is not thread-safe and this instance is shared statically, so formatNow
     * locks on it; any other code using sdf directly must also synchronize on it.
     */
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static String formatNow() {
        synchronized (sdf) {
            return sdf.format(new Date());
        }
    }

    @Override
    public SignaturePicture findById(String id) {
        // Returns null rather than an empty Optional when no row has this id.
        return signaturePictureRepository.findById(id).orElse(null);
    }

    @Override
    public SignaturePicture findByUserId(String userId) {
        return signaturePictureRepository.findByUserId(userId);
    }

    @Override
    @Transactional(readOnly = false)
    public SignaturePicture saveOrUpdate(SignaturePicture sp) {
        Person person = Y9LoginPersonHolder.getPerson();
        String tenantId = Y9LoginPersonHolder.getTenantId();
        String userId = person.getId();
        String userName = person.getName();

        // Only getFileStoreId is read from sp, so its other fields are ignored; on update only the
        // file store id and modify date change, keeping the creator, tenant and user fields.
        SignaturePicture oldsp = findByUserId(userId);
        if (oldsp != null) {
            oldsp.setModifyDate(formatNow());
            oldsp.setFileStoreId(sp.getFileStoreId());
            return signaturePictureRepository.save(oldsp);
        } else {
            SignaturePicture newsp = new SignaturePicture();
            newsp.setId(Y9Guid.genGuid());
            // createDate and modifyDate come from two separate formatNow calls, so they can differ
            // by a second if one passes between them.
            newsp.setCreateDate(formatNow());
            newsp.setFileStoreId(sp.getFileStoreId());
            newsp.setModifyDate(formatNow());
            newsp.setTenantId(tenantId);
            newsp.setUserId(userId);
            newsp.setUserName(userName);

            return signaturePictureRepository.save(newsp);
        }
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteById(String id) {
        signaturePictureRepository.deleteById(id);
    }
}
