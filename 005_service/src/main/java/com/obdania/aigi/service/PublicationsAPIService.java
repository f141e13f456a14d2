/*
 * Declares conversion of one id into a String list, and fetching a citation count and paper entity
 * per pmid.
 */
package com.obdania.aigi.service;

import com.obdania.aigi.mbg.entity.PublicationPaperEntity;

import java.util.List;

public interface PublicationsAPIService {
     //List<string>
     List<String> convertId(String id);

     //Integer
    Integer getCitationNum(String pmid);

    //PublicationPaperEntity
    PublicationPaperEntity getPaperInfo(String pmid);
}
