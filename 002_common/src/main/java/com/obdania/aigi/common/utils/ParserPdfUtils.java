package com.obdania.aigi.common.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * @Description 文献 PDF 解析：提取文本写入同名 .txt
 */
@Component
public class ParserPdfUtils {

    private static final Logger log = LoggerFactory.getLogger(ParserPdfUtils.class);

    /**
     * Folder of the paper PDFs (setting file.pdf), static so the static parser can reach it.
     */
    private static String pdfFolder;

    // Spring does not inject static fields directly, so the value is passed through an instance setter
    @Value("${file.pdf}")
    public void setPdfFolder(String pdfFolder) {
        ParserPdfUtils.pdfFolder = pdfFolder;
    }

    /**
     * Extracts the text of every PDF in the file.pdf folder into a UTF-8 ".txt" of the same name
     * beside it: "papers/paper1.pdf" gives "papers/paper1.txt". A file that cannot be read is
     * logged and the others are still parsed.
     */
    public static void parserPdf() {
        File[] pdfs = new File(pdfFolder).listFiles((dir, name) -> name.toLowerCase().endsWith(".pdf"));
        if (pdfs == null) {
            log.error("PDF folder " + pdfFolder + " does not exist, nothing parsed.");
            return;
        }
        for (File pdf : pdfs) {
            File txt = new File(pdf.getParentFile(), pdf.getName().substring(0, pdf.getName().length() - 4) + ".txt");
            try (PDDocument document = PDDocument.load(pdf)) {
                Files.write(txt.toPath(), new PDFTextStripper().getText(document).getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                log.error("PDF " + pdf + " could not be parsed", e);
            }
        }
    }
}
