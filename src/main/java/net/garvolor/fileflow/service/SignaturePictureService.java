/*
 * Stores and reads signature pictures, by record id or by user id.
 */
package net.garvolor.fileflow.service;

import net.garvolor.fileflow.entity.SignaturePicture;

public interface SignaturePictureService {

    SignaturePicture findById(String id);

    SignaturePicture findByUserId(String userId);

    SignaturePicture saveOrUpdate(SignaturePicture sp);

    void deleteById(String id);
}
