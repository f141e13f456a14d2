/*
 * Declares multipart upload, which returns a String, and download of a named file into the HTTP
 * response.
 */
package com.obdania.aigi.service;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

public interface FileService {

    //String
    String uploadFile(MultipartFile multipartFile) throws Exception;

    void downloadFile(String fileName, HttpServletResponse response);
}
