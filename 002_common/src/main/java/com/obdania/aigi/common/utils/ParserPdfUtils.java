package com.obdania.aigi.common.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.pdfbox.io.MemoryUsageSetting;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * @Description 文献 PDF 解析：提取文本写入同名 .txt
 */
@Component
public class ParserPdfUtils {

    private static final Logger log = LoggerFactory.getLogger(ParserPdfUtils.class);

    static final String pdfSuffix = ".pdf";
    static final String txtSuffix = ".txt";

    /**
     * Folder of the paper PDFs (setting file.pdf). Static so the static parser can reach it; it is
     * set only when Spring creates this component, and stays null before that.
     */
    private static String pdfFolder;

    // Spring does not inject static fields directly, so the value is passed through an instance setter
    @Value("${file.pdf:}")
    public void setPdfFolder(String pdfFolder) {
        ParserPdfUtils.pdfFolder = pdfFolder;
    }

    /**
     * Extracts the text of every PDF directly in the file.pdf folder (".pdf" in any case, no
     * sub-folders) into a UTF-8 ".txt" of the same name beside it: "a/paper1.pdf" gives
     * "a/paper1.txt". A PDF whose .txt is already at least as new is skipped, so a second call only
     * parses new or changed files. A file that cannot be read (damaged, password protected) is
     * logged and skipped; the others are still parsed. An unset or missing folder is logged and
     * nothing is done. Calls run one at a time.
     */
    public static synchronized void parserPdf() {
        if (!StringUtils.hasText(pdfFolder)) {
            log.error("PDF folder is not set (file.pdf), nothing parsed.");
            return;
        }
        Path folder = Paths.get(pdfFolder);
        if (!Files.isDirectory(folder)) {
            log.error("PDF folder " + folder.toAbsolutePath() + " does not exist, nothing parsed.");
            return;
        }

        List<Path> pdfs = new ArrayList<>();
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(folder)) {
            for (Path path : stream) {
                if (Files.isRegularFile(path) && path.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(pdfSuffix)) {
                    pdfs.add(path);
                }
            }
        } catch (IOException e) {
            log.error("PDF folder " + folder.toAbsolutePath() + " cannot be listed", e);
            return;
        }

        int parsed = 0;
        int skipped = 0;
        int failed = 0;
        for (Path pdf : pdfs) {
            Path txt = toTxtPath(pdf);
            try {
                if (Files.exists(txt) && Files.getLastModifiedTime(txt).compareTo(Files.getLastModifiedTime(pdf)) >= 0) {
                    skipped++;
                    continue;
                }
                writeText(txt, extractText(pdf.toFile()));
                parsed++;
            } catch (IOException | RuntimeException e) {
                // PDFBox reports some damaged files with runtime exceptions, so those are caught
                // too and the next file is still parsed.
                failed++;
                log.error("PDF " + pdf + " could not be parsed", e);
            }
        }
        log.info("PDF parsing in " + folder.toAbsolutePath() + ": " + parsed + " parsed, " + skipped + " up to date, " + failed + " failed.");
    }

    /**
     * "paper1.pdf" and "paper1.PDF" both give "paper1.txt" in the same folder.
     */
    private static Path toTxtPath(Path pdf) {
        String name = pdf.getFileName().toString();
        return pdf.resolveSibling(name.substring(0, name.length() - pdfSuffix.length()) + txtSuffix);
    }

    /**
     * All pages, in the order the PDF draws its text (PDFBox's default), which keeps the columns
     * of a two-column article apart. Large files are buffered in temporary files rather than in
     * memory.
     */
    private static String extractText(File pdf) throws IOException {
        try (PDDocument document = PDDocument.load(pdf, MemoryUsageSetting.setupMixed(64L * 1024 * 1024))) {
            PDFTextStripper stripper = new PDFTextStripper();
            return stripper.getText(document);
        }
    }

    /**
     * Written to a temporary file first and then moved into place, so a reader never sees half a
     * text file.
     */
    private static void writeText(Path txt, String text) throws IOException {
        Path tmp = txt.resolveSibling(txt.getFileName().toString() + ".part");
        try {
            Files.write(tmp, text.getBytes(StandardCharsets.UTF_8));
            try {
                Files.move(tmp, txt, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (IOException e) {
                // Some file systems cannot move atomically; a plain replace is the fallback.
                Files.move(tmp, txt, StandardCopyOption.REPLACE_EXISTING);
            }
        } finally {
            Files.deleteIfExists(tmp);
        }
    }
}
