/*
 * Saves uploaded files under an img/ folder below the classpath root, each under a random UUID
 * name, and writes a stored file back into an HTTP response by that name. The name returned by
 * uploadFile is the one downloadFile expects.
 */
package com.obdania.aigi.service.impl;

import com.obdania.aigi.service.FileService;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.UUID;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.springframework.stereotype.Service;
import org.springframework.util.ResourceUtils;
import org.springframework.web.multipart.MultipartFile;

@Service
public class FileServiceImpl implements FileService {

    public static final String IMG_DIR = "img/";


    @Override
    public String uploadFile(MultipartFile multipartFile) throws Exception {
        try {
            //得到上传文件的文件名
            String originalFilename = multipartFile.getOriginalFilename();
            //得到文件后缀
            String fileSuffix = originalFilename.lastIndexOf(".") < 0 ? "" : originalFilename.substring(originalFilename.lastIndexOf("."));
            //后缀中不允许出现路径分隔符
            if (fileSuffix.contains("/") || fileSuffix.contains("\\")) {
                // The suffix runs from the last dot, so a name like "x.y/z" yields ".y/z", which
                // is dropped here and leaves the stored file with no suffix.
                fileSuffix = "";
            }
            //避免文件重名，文件名需要随机生成
            String uuid = String.valueOf(UUID.randomUUID());
            //获取文件磁盘绝对路径
            String basePath = ResourceUtils.getURL("classpath:").getPath() + IMG_DIR;
            // Only the UUID and the suffix remain, for example "<uuid>.png"; the original base
            // name is not kept.
            String fileName = uuid + fileSuffix;

            File fileExist = new File(basePath);
            //判断文件目录是否存在
            if (!fileExist.exists()) {
                // mkdirs also creates any missing parent folders of the image directory.
                fileExist.mkdirs();
            }
            File file = new File(basePath, fileName);
            //生成文件
            multipartFile.transferTo(file);
            return fileName;
        } catch (Exception e) {
            e.printStackTrace();
            // The caller gets a bare Exception without the cause, which is visible only in the
            // printed stack trace.
            throw new Exception();
        }
    }

    @Override
    public void downloadFile(String name, HttpServletResponse response) {
        try {
            //文件名不允许跳出图片目录
            if (name != null && (name.contains("..") || name.contains("/") || name.contains("\\"))) {
                // A rejected name returns without writing a body or setting a status.
                return;
            }
            File file = ResourceUtils.getFile("classpath:" + IMG_DIR + name);
            //判断文件是否存在
            if (file.exists()) {
                InputStream is = Files.newInputStream(file.toPath());
                try {
                    byte[] body = new byte[is.available()];
                    is.read(body);
                    response.getOutputStream().write(body);
                } finally {
                    IOUtils.closeQuietly(is);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or write failure is reported to the client as status 500.
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
    }
}
