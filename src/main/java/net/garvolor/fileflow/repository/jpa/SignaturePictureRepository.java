/*
 * Spring Data repository for SignaturePicture rows.
 */
package net.garvolor.fileflow.repository.jpa;

import net.garvolor.fileflow.entity.SignaturePicture;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * 签名图片仓储接口
 */
public interface SignaturePictureRepository
    extends JpaRepository<SignaturePicture, String>, JpaSpecificationExecutor<SignaturePicture> {

    /**
     * Returns null when the user has no picture, and throws when the user has more than one row.
     */
    SignaturePicture findByUserId(String userId);
}
