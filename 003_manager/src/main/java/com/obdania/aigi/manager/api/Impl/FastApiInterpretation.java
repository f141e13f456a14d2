/*
 * Fetches variant and publication data from three HTTP endpoints whose URLs come from
 * configuration. Each fetch sends a POST whose entity FastApiUtils.buildEntity builds, and keeps
 * only the "data" object of the JSON reply. init copies the injected URLs, the mapper and the bean
 * itself into static fields, so the static fetch methods work only after Spring has run it.
 * getVariant passes the fetched JSON to ShiftEntityApi.makeVariantInfoEntity, while the two
 * publication getters return it unchanged. A failure inside any fetch is logged and rethrown as a
 * RuntimeException that wraps the cause.
 */
package com.obdania.aigi.manager.api.Impl;

import com.alibaba.fastjson.JSONObject;
import com.obdania.aigi.manager.api.PublicationApi;
import com.obdania.aigi.manager.api.ShiftEntityApi;
import com.obdania.aigi.manager.api.VariantApi;
import com.obdania.aigi.manager.model.VariantInfoDO;
import com.obdania.aigi.manager.utils.FastApiUtils;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

@Component
public class FastApiInterpretation implements VariantApi, PublicationApi {
    static Logger logger = LoggerFactory.getLogger(FastApiInterpretation.class);

    @Autowired
    private ShiftEntityApi shiftEntityApi;

    @Autowired
    private RestTemplate restTemplate;

    @Value("${fastapi.variant}")
    private String variant;

    @Value("${fastapi.pmid}")
    private String pmid;

    @Value("${fastapi.pmcid}")
    private String pmcid;

    private static String variantHost;

    private static String pmidHost;

    private static String pmcidHost;

    /**
     * Holds the bean so static code can reach its injected RestTemplate.
     */
    private static FastApiInterpretation fastApiInterpretation;

    private static ShiftEntityApi entityApi;

    /**
     * Copies the injected values into static fields so the static fetch* methods can reach them.
     * Those methods fail with a NullPointerException if called before this has run.
     */
    @PostConstruct
    public void init() {
        fastApiInterpretation = this;
        variantHost = variant;
        pmidHost = pmid;
        pmcidHost = pmcid;
        entityApi = shiftEntityApi;
    }



    @Override
    public VariantInfoDO getVariant() {
        // If the reply has no "data" key, fetchVariant returns null, and the mapper then fails at
        // its first lookup.
        return entityApi.makeVariantInfoEntity(fetchVariant());
    }

    @Override
    public JSONObject getPmidData() {
        return fetchPubmedIdData();
    }

    @Override
    public JSONObject getPmcIdData() {
        return fetchPubmedCIdData();
    }

    public static JSONObject fetchVariant(){
        JSONObject jsonObject;
        try{
            ResponseEntity<String> result = fastApiInterpretation.restTemplate.exchange(variantHost, HttpMethod.POST, FastApiUtils.buildEntity(),String.class);
            // If the body parses to null, the getJSONObject call throws inside the try, so that
            // case also ends as the wrapped RuntimeException.
            jsonObject =  JSONObject.parseObject(result.getBody()).getJSONObject("data");
            logger.info("解读模块突变位点数据获取成功");
        }catch (Exception e){
            logger.error("解读模块突变位点数据获取失败");
            // Wrapping keeps the original exception as the cause, because the log line above
            // records no detail of it.
            throw new RuntimeException(e);
        }
        return jsonObject;
    }

    public static JSONObject fetchPubmedIdData() {
        JSONObject jsonObject;
        try{
            ResponseEntity<String> result = fastApiInterpretation.restTemplate.exchange(pmidHost, HttpMethod.POST, FastApiUtils.buildEntity(),String.class);
            // This is evaluated only when assertions are enabled with -ea; otherwise a null result
            // falls through to the next line. Either way, the body is parsed a second time there.
            assert JSONObject.parseObject(result.getBody()) !=null;
            jsonObject =  JSONObject.parseObject(result.getBody()).getJSONObject("data");
            logger.info("解读模块文献pmid数据获取成功");
        }catch (Exception e){
            logger.error("解读模块文献pmid数据获取失败");
            throw new RuntimeException(e);
        }
        return jsonObject;
    }

    public static JSONObject fetchPubmedCIdData() {
        JSONObject jsonObject;
        try{
            ResponseEntity<String> result = fastApiInterpretation.restTemplate.exchange(pmcidHost, HttpMethod.POST, FastApiUtils.buildEntity(),String.class);
            assert JSONObject.parseObject(result.getBody()) !=null;
            jsonObject =  JSONObject.parseObject(result.getBody()).getJSONObject("data");
            logger.info("解读模块文献pmcid数据获取成功");
        }catch (Exception e){
            logger.error("解读模块文献pmcid数据获取失败");
            throw new RuntimeException(e);
        }
        return jsonObject;
    }

    
}
