/*
 * Registers the springfox Docket that produces the OpenAPI 3.0 document. It adds two optional
 * header parameters to every documented operation and attaches title, description and contact
 * details from apiInfo. It also narrows the documented handlers by annotation and by package.
 */
package com.obdania.aigi.config;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.builders.RequestParameterBuilder;
import springfox.documentation.oas.annotations.EnableOpenApi;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Contact;
import springfox.documentation.service.ParameterType;
import springfox.documentation.service.RequestParameter;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;

/**
 * @Description Swagger3Config
 */

@Configuration
@EnableOpenApi
public class Swagger3Config{
    private static final Logger log = LoggerFactory.getLogger(Swagger3Config.class);

    @SuppressWarnings("java:S3577")
    @Bean
    public Docket createRestApi() {
        log.info("init swagger configuration");
        // Both parameters are built as non-required headers, so the generated documentation shows
        // them on every operation without making clients send them.
        RequestParameter param = new RequestParameterBuilder()
                .name("用户模块").description("用户接口")
                .in(ParameterType.HEADER).required(false).build();
        RequestParameter interpreted = new RequestParameterBuilder()
                .name("解读模块").description("解读接口")
                .in(ParameterType.HEADER).required(false).build();
        List<RequestParameter> params = new ArrayList<>();
        params.add(param);
        // The list order is the order in which the two headers appear in the documentation.
        params.add(interpreted);
        return new Docket(DocumentationType.OAS_30)
                .globalRequestParameters(params)
                .enable(true)
                .apiInfo(apiInfo())
                .select()
                .apis(RequestHandlerSelectors.withMethodAnnotation(ApiOperation.class))
                .apis(RequestHandlerSelectors.basePackage("com.obdania.aigi.controller"))
                .paths(PathSelectors.any())
                .build();
    }

    /**
     * Supplies the metadata block at the head of the generated document; the title and description
     * strings are displayed as written.
     */
    private ApiInfo apiInfo() {
        return new ApiInfoBuilder()
                .title("AIGI系统平台接口文档")
                .description("人工智能基因组解读平台，提供ACMG相关解读功能并提供chatpaper辅助解读。")
                .termsOfServiceUrl("https://repo.example/aigi.git")
                .contact(new Contact("Dev Team", "https://profile.example", "dev@contact.example"))
                .version("0.1.0")
                .build();

    }
}
