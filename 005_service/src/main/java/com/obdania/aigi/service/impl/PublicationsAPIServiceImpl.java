/*
 * Resolves publication identifiers and fetches paper metadata and citation counts, first from the
 * local paper table and then from public literature services over HTTP. convertId tries the table,
 * then Europe PMC, then NCBI idconv, stopping at the first non-empty result. getPaperInfo fetches
 * a PubMed record as XML and hands it to XmlParserUtil, and getCitationNum asks Crossref and falls
 * back to Europe PMC. All requests share one static RestTemplate and static URL templates, which
 * the setters rebuild from configured base addresses when Spring creates the bean.
 */
package com.obdania.aigi.service.impl;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;

import com.obdania.aigi.common.utils.XmlParserUtil;
import com.obdania.aigi.mbg.entity.PublicationPaperEntity;
import com.obdania.aigi.mbg.mapper.PublicationsMapper;
import com.obdania.aigi.service.PublicationsAPIService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

@Service
public class PublicationsAPIServiceImpl implements PublicationsAPIService
{
    @Autowired
    private PublicationsMapper publicationsMapper;
    /**
     * Static, so one client serves every call of every instance.
     */
    private static RestTemplate template = new RestTemplate();
    /**
     * Each template holds one %s that String.format fills with the id or doi; the setters
     * overwrite these defaults, and because the fields are static the last value set applies to
     * every instance.
     */
    private static String NCBI_IDCONV_API = "https://www.ncbi.nlm.nih.gov/pmc/utils/idconv/v1.0/?ids=%s&format=json";
    private static String EBI_API = "https://www.ebi.ac.uk/europepmc/webservices/rest/search?query=%s&format=json";
    private static String NCBI_META_API = "https://eutils.ncbi.nlm.nih.gov/entrez/eutils/efetch.fcgi?db=pubmed&id=%s&redmode=json";
    private static String CROSS_API = "https://api.crossref.org/works/%s";

    // The base addresses are settings (locally the literature stand-in in stubs/); Spring does not
    // inject static fields directly, so each value is passed through an instance setter.
    @Value("${literature.idconv:https://www.ncbi.nlm.nih.gov/pmc/utils/idconv/v1.0}")
    public void setIdconvBase(String base) {
        NCBI_IDCONV_API = base + "/?ids=%s&format=json";
    }

    @Value("${literature.europepmc:https://www.ebi.ac.uk/europepmc/webservices/rest}")
    public void setEbiBase(String base) {
        EBI_API = base + "/search?query=%s&format=json";
    }

    @Value("${literature.eutils:https://eutils.ncbi.nlm.nih.gov/entrez/eutils}")
    public void setEutilsBase(String base) {
        NCBI_META_API = base + "/efetch.fcgi?db=pubmed&id=%s&redmode=json";
    }

    @Value("${literature.crossref:https://api.crossref.org}")
    public void setCrossrefBase(String base) {
        CROSS_API = base + "/works/%s";
    }

    @Override
    public List<String> convertId(String id) {
        // The local paper table is checked first. Europe PMC is queried only when the table has no
        // row for this id, NCBI only when neither knows it.
        List<String> list = convertLocal(id);
        if(CollectionUtils.isEmpty(list)){
            list = convertEBI(id);
        }
        // Europe PMC matches only a pmid or doi; NCBI idconv also resolves a PMCID.
        if(CollectionUtils.isEmpty(list)){
            list = convertNCBI(id);
        }
        // The list shape depends on the source: the table and NCBI give [pmid, pmcid, doi], Europe
        // PMC gives [pmid, doi], a failed Europe PMC request gives [id], and a miss everywhere
        // gives an empty list.
        return list;
    }

    @Override
    public PublicationPaperEntity getPaperInfo(String pmid) {
        // The body is read as plain text, not mapped to JSON, because it goes to the XML parser
        // below.
        ResponseEntity<String> entity = template.exchange(String.format(NCBI_META_API, pmid), HttpMethod.GET, null, String.class);
        String body = entity.getBody();
        // Everything before the PubmedArticleSet element is cut off, so the parser receives the
        // article set as the root; a reply without one goes whole to the parser, which rejects it.
        body = body.substring(Math.max(0, body.indexOf("<PubmedArticleSet>")));
        return XmlParserUtil.parseXML(body);
    }

    @Override
    public Integer getCitationNum(String doi) {
        // The value -1 stays when the fallback search finds no matching record.
        String count = "-1";
        try{
            ResponseEntity<JSONObject> entity = template.exchange(String.format(CROSS_API,doi), HttpMethod.GET, null, JSONObject.class);
            JSONObject body = entity.getBody();
            // Crossref nests the count under message, in the field is-referenced-by-count.
            JSONObject message = (JSONObject) body.get("message");
            count = message.getStr("is-referenced-by-count");
        }catch (RestClientException e){
            ResponseEntity<JSONObject> entity = template.exchange(String.format(EBI_API, doi), HttpMethod.GET, null, JSONObject.class);
            JSONObject body = entity.getBody();
            JSONObject resultList = (JSONObject) body.get("resultList");
            JSONArray jsonArray = resultList.getJSONArray("result");
            for (Object o : jsonArray) {
                JSONObject result = (JSONObject) o;
                if(doi.equals(result.getStr("pmid")) || doi.equals(result.getStr("doi"))){
                    count = result.getStr("citedByCount");
                }
            }
        }

        return Integer.parseInt(count);
    }

    private List<String> convertLocal(String id) {
        List<String> list = new ArrayList<>();
        // The row's ids are added in the order pmid, pmcid, doi, which searchPublication reads by
        // index.
        PublicationPaperEntity entity = publicationsMapper.convertId(id);
        if(entity != null){
            list.add(entity.getPmid());
            list.add(entity.getPmcid());
            list.add(entity.getDoi());
        }
        return list;
    }

    // Europe PMC
    private List<String> convertEBI(String id) {
        List<String> list = new ArrayList<>();
        try {
            ResponseEntity<JSONObject> entity = template.exchange(String.format(EBI_API, id), HttpMethod.GET, null, JSONObject.class);
            JSONObject body = entity.getBody();
            JSONObject resultList = (JSONObject) body.get("resultList");
            JSONArray jsonArray = resultList.getJSONArray("result");
            for (Object o : jsonArray) {
                JSONObject result = (JSONObject) o;
                String pmid = result.getStr("pmid");
                String doi = result.getStr("doi");
                // Only an exact, case-sensitive match on pmid or doi is taken, and the first one
                // ends the search with [pmid, doi].
                if(id.equals(pmid) || id.equals(doi) ){
                    list.add(pmid);
                    list.add(doi);
                    return list;
                }
            }
        }catch (RestClientException e){
            // On a failed request the bare id is returned alone; that list is not empty, so
            // convertId skips NCBI and searchPublication uses the id as the pmid.
            list.add(id);
            e.printStackTrace();
        }
        return list;
    }

    // NCBI
    private List<String> convertNCBI(String id) {
        List<String> list = new ArrayList<>();
        try {
            ResponseEntity<JSONObject> entity = template.exchange(String.format(NCBI_IDCONV_API, id), HttpMethod.GET, null, JSONObject.class);
            JSONObject body = entity.getBody();
            JSONArray jsonArray = body.getJSONArray("records");
            for (Object o : jsonArray) {
                JSONObject record = (JSONObject) o;
                String pmcid = record.getStr("pmcid");
                String pmid = record.getStr("pmid");
                String doi = record.getStr("doi");
                // Any of the three ids may match, so a PMCID input resolves here; the order pmid,
                // pmcid, doi matches convertLocal.
                if( id.equals(pmcid) || id.equals(pmid) || id.equals(doi) ){
                    list.add(pmid);
                    list.add(pmcid);
                    list.add(doi);
                    return list;
                }
            }
        }catch (RestClientException e){
            // A failed request leaves the list empty, so convertId returns empty and
            // searchPublication returns null.
            e.printStackTrace();
        }
        return list;
    }
}
