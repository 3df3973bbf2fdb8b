package de.greenrobot.daoexample;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig tb_LastRequestTimeDaoConfig;
    private final DaoConfig tb_ProvinceDaoConfig;
    private final DaoConfig tb_StoreInfoDaoConfig;
    private final DaoConfig tb_OptionDaoConfig;
    private final DaoConfig tb_VisitStore_MessageDaoConfig;
    private final DaoConfig tb_Message_SourceDaoConfig;
    private final DaoConfig tb_ValueDaoConfig;
    private final DaoConfig tb_ProductDaoConfig;
    private final DaoConfig tb_TagDaoConfig;
    private final DaoConfig tb_Product_TagDaoConfig;
    private final DaoConfig tb_SurveyDaoConfig;
    private final DaoConfig tb_Survey_TagDaoConfig;
    private final DaoConfig tb_Survey_MessageDaoConfig;
    private final DaoConfig tb_BrandDaoConfig;
    private final DaoConfig tb_Search_RecordDaoConfig;
    private final DaoConfig tb_Store_AttributeDaoConfig;
    private final DaoConfig tb_Store_Attr_RelationDaoConfig;
    private final DaoConfig tB_WORKREPORTDaoConfig;
    private final DaoConfig tB_WORKREPORT_RESOURCEDaoConfig;
    private final DaoConfig tb_SellerProductCategoryDaoConfig;
    private final DaoConfig tb_Seller_BrandDaoConfig;
    private final DaoConfig tb_Compete_OptionDaoConfig;
    private final DaoConfig tb_Compete_Option_ValueDaoConfig;
    private final DaoConfig tb_Compete_SurveyDaoConfig;
    private final DaoConfig tb_Compete_Survey_MessageDaoConfig;
    private final DaoConfig tb_Compete_Survey_Message_SourceDaoConfig;
    private final DaoConfig tb_Seller_ProductDaoConfig;
    private final DaoConfig tb_questionnaireDaoConfig;
    private final DaoConfig tb_questionnaire_subjectDaoConfig;
    private final DaoConfig tb_questionnaire_subject_valueDaoConfig;
    private final DaoConfig tb_questionnaire_resultDaoConfig;
    private final DaoConfig tb_questionnaire_subject_resultDaoConfig;
    private final DaoConfig tb_ContactDaoConfig;
    private final DaoConfig tb_ApproveDaoConfig;
    private final DaoConfig tb_VisitStoreDaoConfig;
    private final DaoConfig tb_CompeteDaoConfig;

    private final tb_LastRequestTimeDao tb_LastRequestTimeDao;
    private final tb_ProvinceDao tb_ProvinceDao;
    private final tb_StoreInfoDao tb_StoreInfoDao;
    private final tb_OptionDao tb_OptionDao;
    private final tb_VisitStore_MessageDao tb_VisitStore_MessageDao;
    private final tb_Message_SourceDao tb_Message_SourceDao;
    private final tb_ValueDao tb_ValueDao;
    private final tb_ProductDao tb_ProductDao;
    private final tb_TagDao tb_TagDao;
    private final tb_Product_TagDao tb_Product_TagDao;
    private final tb_SurveyDao tb_SurveyDao;
    private final tb_Survey_TagDao tb_Survey_TagDao;
    private final tb_Survey_MessageDao tb_Survey_MessageDao;
    private final tb_BrandDao tb_BrandDao;
    private final tb_Search_RecordDao tb_Search_RecordDao;
    private final tb_Store_AttributeDao tb_Store_AttributeDao;
    private final tb_Store_Attr_RelationDao tb_Store_Attr_RelationDao;
    private final TB_WORKREPORTDao tB_WORKREPORTDao;
    private final TB_WORKREPORT_RESOURCEDao tB_WORKREPORT_RESOURCEDao;
    private final tb_SellerProductCategoryDao tb_SellerProductCategoryDao;
    private final tb_Seller_BrandDao tb_Seller_BrandDao;
    private final tb_Compete_OptionDao tb_Compete_OptionDao;
    private final tb_Compete_Option_ValueDao tb_Compete_Option_ValueDao;
    private final tb_Compete_SurveyDao tb_Compete_SurveyDao;
    private final tb_Compete_Survey_MessageDao tb_Compete_Survey_MessageDao;
    private final tb_Compete_Survey_Message_SourceDao tb_Compete_Survey_Message_SourceDao;
    private final tb_Seller_ProductDao tb_Seller_ProductDao;
    private final tb_questionnaireDao tb_questionnaireDao;
    private final tb_questionnaire_subjectDao tb_questionnaire_subjectDao;
    private final tb_questionnaire_subject_valueDao tb_questionnaire_subject_valueDao;
    private final tb_questionnaire_resultDao tb_questionnaire_resultDao;
    private final tb_questionnaire_subject_resultDao tb_questionnaire_subject_resultDao;
    private final tb_ContactDao tb_ContactDao;
    private final tb_ApproveDao tb_ApproveDao;
    private final tb_VisitStoreDao tb_VisitStoreDao;
    private final tb_CompeteDao tb_CompeteDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        tb_LastRequestTimeDaoConfig = daoConfigMap.get(tb_LastRequestTimeDao.class).clone();
        tb_LastRequestTimeDaoConfig.initIdentityScope(type);

        tb_ProvinceDaoConfig = daoConfigMap.get(tb_ProvinceDao.class).clone();
        tb_ProvinceDaoConfig.initIdentityScope(type);

        tb_StoreInfoDaoConfig = daoConfigMap.get(tb_StoreInfoDao.class).clone();
        tb_StoreInfoDaoConfig.initIdentityScope(type);

        tb_OptionDaoConfig = daoConfigMap.get(tb_OptionDao.class).clone();
        tb_OptionDaoConfig.initIdentityScope(type);

        tb_VisitStore_MessageDaoConfig = daoConfigMap.get(tb_VisitStore_MessageDao.class).clone();
        tb_VisitStore_MessageDaoConfig.initIdentityScope(type);

        tb_Message_SourceDaoConfig = daoConfigMap.get(tb_Message_SourceDao.class).clone();
        tb_Message_SourceDaoConfig.initIdentityScope(type);

        tb_ValueDaoConfig = daoConfigMap.get(tb_ValueDao.class).clone();
        tb_ValueDaoConfig.initIdentityScope(type);

        tb_ProductDaoConfig = daoConfigMap.get(tb_ProductDao.class).clone();
        tb_ProductDaoConfig.initIdentityScope(type);

        tb_TagDaoConfig = daoConfigMap.get(tb_TagDao.class).clone();
        tb_TagDaoConfig.initIdentityScope(type);

        tb_Product_TagDaoConfig = daoConfigMap.get(tb_Product_TagDao.class).clone();
        tb_Product_TagDaoConfig.initIdentityScope(type);

        tb_SurveyDaoConfig = daoConfigMap.get(tb_SurveyDao.class).clone();
        tb_SurveyDaoConfig.initIdentityScope(type);

        tb_Survey_TagDaoConfig = daoConfigMap.get(tb_Survey_TagDao.class).clone();
        tb_Survey_TagDaoConfig.initIdentityScope(type);

        tb_Survey_MessageDaoConfig = daoConfigMap.get(tb_Survey_MessageDao.class).clone();
        tb_Survey_MessageDaoConfig.initIdentityScope(type);

        tb_BrandDaoConfig = daoConfigMap.get(tb_BrandDao.class).clone();
        tb_BrandDaoConfig.initIdentityScope(type);

        tb_Search_RecordDaoConfig = daoConfigMap.get(tb_Search_RecordDao.class).clone();
        tb_Search_RecordDaoConfig.initIdentityScope(type);

        tb_Store_AttributeDaoConfig = daoConfigMap.get(tb_Store_AttributeDao.class).clone();
        tb_Store_AttributeDaoConfig.initIdentityScope(type);

        tb_Store_Attr_RelationDaoConfig = daoConfigMap.get(tb_Store_Attr_RelationDao.class).clone();
        tb_Store_Attr_RelationDaoConfig.initIdentityScope(type);

        tB_WORKREPORTDaoConfig = daoConfigMap.get(TB_WORKREPORTDao.class).clone();
        tB_WORKREPORTDaoConfig.initIdentityScope(type);

        tB_WORKREPORT_RESOURCEDaoConfig = daoConfigMap.get(TB_WORKREPORT_RESOURCEDao.class).clone();
        tB_WORKREPORT_RESOURCEDaoConfig.initIdentityScope(type);

        tb_SellerProductCategoryDaoConfig = daoConfigMap.get(tb_SellerProductCategoryDao.class).clone();
        tb_SellerProductCategoryDaoConfig.initIdentityScope(type);

        tb_Seller_BrandDaoConfig = daoConfigMap.get(tb_Seller_BrandDao.class).clone();
        tb_Seller_BrandDaoConfig.initIdentityScope(type);

        tb_Compete_OptionDaoConfig = daoConfigMap.get(tb_Compete_OptionDao.class).clone();
        tb_Compete_OptionDaoConfig.initIdentityScope(type);

        tb_Compete_Option_ValueDaoConfig = daoConfigMap.get(tb_Compete_Option_ValueDao.class).clone();
        tb_Compete_Option_ValueDaoConfig.initIdentityScope(type);

        tb_Compete_SurveyDaoConfig = daoConfigMap.get(tb_Compete_SurveyDao.class).clone();
        tb_Compete_SurveyDaoConfig.initIdentityScope(type);

        tb_Compete_Survey_MessageDaoConfig = daoConfigMap.get(tb_Compete_Survey_MessageDao.class).clone();
        tb_Compete_Survey_MessageDaoConfig.initIdentityScope(type);

        tb_Compete_Survey_Message_SourceDaoConfig = daoConfigMap.get(tb_Compete_Survey_Message_SourceDao.class).clone();
        tb_Compete_Survey_Message_SourceDaoConfig.initIdentityScope(type);

        tb_Seller_ProductDaoConfig = daoConfigMap.get(tb_Seller_ProductDao.class).clone();
        tb_Seller_ProductDaoConfig.initIdentityScope(type);

        tb_questionnaireDaoConfig = daoConfigMap.get(tb_questionnaireDao.class).clone();
        tb_questionnaireDaoConfig.initIdentityScope(type);

        tb_questionnaire_subjectDaoConfig = daoConfigMap.get(tb_questionnaire_subjectDao.class).clone();
        tb_questionnaire_subjectDaoConfig.initIdentityScope(type);

        tb_questionnaire_subject_valueDaoConfig = daoConfigMap.get(tb_questionnaire_subject_valueDao.class).clone();
        tb_questionnaire_subject_valueDaoConfig.initIdentityScope(type);

        tb_questionnaire_resultDaoConfig = daoConfigMap.get(tb_questionnaire_resultDao.class).clone();
        tb_questionnaire_resultDaoConfig.initIdentityScope(type);

        tb_questionnaire_subject_resultDaoConfig = daoConfigMap.get(tb_questionnaire_subject_resultDao.class).clone();
        tb_questionnaire_subject_resultDaoConfig.initIdentityScope(type);

        tb_ContactDaoConfig = daoConfigMap.get(tb_ContactDao.class).clone();
        tb_ContactDaoConfig.initIdentityScope(type);

        tb_ApproveDaoConfig = daoConfigMap.get(tb_ApproveDao.class).clone();
        tb_ApproveDaoConfig.initIdentityScope(type);

        tb_VisitStoreDaoConfig = daoConfigMap.get(tb_VisitStoreDao.class).clone();
        tb_VisitStoreDaoConfig.initIdentityScope(type);

        tb_CompeteDaoConfig = daoConfigMap.get(tb_CompeteDao.class).clone();
        tb_CompeteDaoConfig.initIdentityScope(type);

        tb_LastRequestTimeDao = new tb_LastRequestTimeDao(tb_LastRequestTimeDaoConfig, this);
        tb_ProvinceDao = new tb_ProvinceDao(tb_ProvinceDaoConfig, this);
        tb_StoreInfoDao = new tb_StoreInfoDao(tb_StoreInfoDaoConfig, this);
        tb_OptionDao = new tb_OptionDao(tb_OptionDaoConfig, this);
        tb_VisitStore_MessageDao = new tb_VisitStore_MessageDao(tb_VisitStore_MessageDaoConfig, this);
        tb_Message_SourceDao = new tb_Message_SourceDao(tb_Message_SourceDaoConfig, this);
        tb_ValueDao = new tb_ValueDao(tb_ValueDaoConfig, this);
        tb_ProductDao = new tb_ProductDao(tb_ProductDaoConfig, this);
        tb_TagDao = new tb_TagDao(tb_TagDaoConfig, this);
        tb_Product_TagDao = new tb_Product_TagDao(tb_Product_TagDaoConfig, this);
        tb_SurveyDao = new tb_SurveyDao(tb_SurveyDaoConfig, this);
        tb_Survey_TagDao = new tb_Survey_TagDao(tb_Survey_TagDaoConfig, this);
        tb_Survey_MessageDao = new tb_Survey_MessageDao(tb_Survey_MessageDaoConfig, this);
        tb_BrandDao = new tb_BrandDao(tb_BrandDaoConfig, this);
        tb_Search_RecordDao = new tb_Search_RecordDao(tb_Search_RecordDaoConfig, this);
        tb_Store_AttributeDao = new tb_Store_AttributeDao(tb_Store_AttributeDaoConfig, this);
        tb_Store_Attr_RelationDao = new tb_Store_Attr_RelationDao(tb_Store_Attr_RelationDaoConfig, this);
        tB_WORKREPORTDao = new TB_WORKREPORTDao(tB_WORKREPORTDaoConfig, this);
        tB_WORKREPORT_RESOURCEDao = new TB_WORKREPORT_RESOURCEDao(tB_WORKREPORT_RESOURCEDaoConfig, this);
        tb_SellerProductCategoryDao = new tb_SellerProductCategoryDao(tb_SellerProductCategoryDaoConfig, this);
        tb_Seller_BrandDao = new tb_Seller_BrandDao(tb_Seller_BrandDaoConfig, this);
        tb_Compete_OptionDao = new tb_Compete_OptionDao(tb_Compete_OptionDaoConfig, this);
        tb_Compete_Option_ValueDao = new tb_Compete_Option_ValueDao(tb_Compete_Option_ValueDaoConfig, this);
        tb_Compete_SurveyDao = new tb_Compete_SurveyDao(tb_Compete_SurveyDaoConfig, this);
        tb_Compete_Survey_MessageDao = new tb_Compete_Survey_MessageDao(tb_Compete_Survey_MessageDaoConfig, this);
        tb_Compete_Survey_Message_SourceDao = new tb_Compete_Survey_Message_SourceDao(tb_Compete_Survey_Message_SourceDaoConfig, this);
        tb_Seller_ProductDao = new tb_Seller_ProductDao(tb_Seller_ProductDaoConfig, this);
        tb_questionnaireDao = new tb_questionnaireDao(tb_questionnaireDaoConfig, this);
        tb_questionnaire_subjectDao = new tb_questionnaire_subjectDao(tb_questionnaire_subjectDaoConfig, this);
        tb_questionnaire_subject_valueDao = new tb_questionnaire_subject_valueDao(tb_questionnaire_subject_valueDaoConfig, this);
        tb_questionnaire_resultDao = new tb_questionnaire_resultDao(tb_questionnaire_resultDaoConfig, this);
        tb_questionnaire_subject_resultDao = new tb_questionnaire_subject_resultDao(tb_questionnaire_subject_resultDaoConfig, this);
        tb_ContactDao = new tb_ContactDao(tb_ContactDaoConfig, this);
        tb_ApproveDao = new tb_ApproveDao(tb_ApproveDaoConfig, this);
        tb_VisitStoreDao = new tb_VisitStoreDao(tb_VisitStoreDaoConfig, this);
        tb_CompeteDao = new tb_CompeteDao(tb_CompeteDaoConfig, this);

        registerDao(tb_LastRequestTime.class, tb_LastRequestTimeDao);
        registerDao(tb_Province.class, tb_ProvinceDao);
        registerDao(tb_StoreInfo.class, tb_StoreInfoDao);
        registerDao(tb_Option.class, tb_OptionDao);
        registerDao(tb_VisitStore_Message.class, tb_VisitStore_MessageDao);
        registerDao(tb_Message_Source.class, tb_Message_SourceDao);
        registerDao(tb_Value.class, tb_ValueDao);
        registerDao(tb_Product.class, tb_ProductDao);
        registerDao(tb_Tag.class, tb_TagDao);
        registerDao(tb_Product_Tag.class, tb_Product_TagDao);
        registerDao(tb_Survey.class, tb_SurveyDao);
        registerDao(tb_Survey_Tag.class, tb_Survey_TagDao);
        registerDao(tb_Survey_Message.class, tb_Survey_MessageDao);
        registerDao(tb_Brand.class, tb_BrandDao);
        registerDao(tb_Search_Record.class, tb_Search_RecordDao);
        registerDao(tb_Store_Attribute.class, tb_Store_AttributeDao);
        registerDao(tb_Store_Attr_Relation.class, tb_Store_Attr_RelationDao);
        registerDao(TB_WORKREPORT.class, tB_WORKREPORTDao);
        registerDao(TB_WORKREPORT_RESOURCE.class, tB_WORKREPORT_RESOURCEDao);
        registerDao(tb_SellerProductCategory.class, tb_SellerProductCategoryDao);
        registerDao(tb_Seller_Brand.class, tb_Seller_BrandDao);
        registerDao(tb_Compete_Option.class, tb_Compete_OptionDao);
        registerDao(tb_Compete_Option_Value.class, tb_Compete_Option_ValueDao);
        registerDao(tb_Compete_Survey.class, tb_Compete_SurveyDao);
        registerDao(tb_Compete_Survey_Message.class, tb_Compete_Survey_MessageDao);
        registerDao(tb_Compete_Survey_Message_Source.class, tb_Compete_Survey_Message_SourceDao);
        registerDao(tb_Seller_Product.class, tb_Seller_ProductDao);
        registerDao(tb_questionnaire.class, tb_questionnaireDao);
        registerDao(tb_questionnaire_subject.class, tb_questionnaire_subjectDao);
        registerDao(tb_questionnaire_subject_value.class, tb_questionnaire_subject_valueDao);
        registerDao(tb_questionnaire_result.class, tb_questionnaire_resultDao);
        registerDao(tb_questionnaire_subject_result.class, tb_questionnaire_subject_resultDao);
        registerDao(tb_Contact.class, tb_ContactDao);
        registerDao(tb_Approve.class, tb_ApproveDao);
        registerDao(tb_VisitStore.class, tb_VisitStoreDao);
        registerDao(tb_Compete.class, tb_CompeteDao);
    }

    public tb_LastRequestTimeDao getTb_LastRequestTimeDao() {
        return tb_LastRequestTimeDao;
    }

    public tb_ProvinceDao getTb_ProvinceDao() {
        return tb_ProvinceDao;
    }

    public tb_StoreInfoDao getTb_StoreInfoDao() {
        return tb_StoreInfoDao;
    }

    public tb_OptionDao getTb_OptionDao() {
        return tb_OptionDao;
    }

    public tb_VisitStore_MessageDao getTb_VisitStore_MessageDao() {
        return tb_VisitStore_MessageDao;
    }

    public tb_Message_SourceDao getTb_Message_SourceDao() {
        return tb_Message_SourceDao;
    }

    public tb_ValueDao getTb_ValueDao() {
        return tb_ValueDao;
    }

    public tb_ProductDao getTb_ProductDao() {
        return tb_ProductDao;
    }

    public tb_TagDao getTb_TagDao() {
        return tb_TagDao;
    }

    public tb_Product_TagDao getTb_Product_TagDao() {
        return tb_Product_TagDao;
    }

    public tb_SurveyDao getTb_SurveyDao() {
        return tb_SurveyDao;
    }

    public tb_Survey_TagDao getTb_Survey_TagDao() {
        return tb_Survey_TagDao;
    }

    public tb_Survey_MessageDao getTb_Survey_MessageDao() {
        return tb_Survey_MessageDao;
    }

    public tb_BrandDao getTb_BrandDao() {
        return tb_BrandDao;
    }

    public tb_Search_RecordDao getTb_Search_RecordDao() {
        return tb_Search_RecordDao;
    }

    public tb_Store_AttributeDao getTb_Store_AttributeDao() {
        return tb_Store_AttributeDao;
    }

    public tb_Store_Attr_RelationDao getTb_Store_Attr_RelationDao() {
        return tb_Store_Attr_RelationDao;
    }

    public TB_WORKREPORTDao getTb_WorkReport_Dao() {
        return tB_WORKREPORTDao;
    }

    public TB_WORKREPORT_RESOURCEDao getTb_WorkReport_ResourceDao() {
        return tB_WORKREPORT_RESOURCEDao;
    }

    public tb_SellerProductCategoryDao getTb_SellerProductCategoryDao() {
        return tb_SellerProductCategoryDao;
    }

    public tb_Seller_BrandDao getTb_Seller_BrandDao() {
        return tb_Seller_BrandDao;
    }

    public tb_Compete_OptionDao getTb_Compete_OptionDao() {
        return tb_Compete_OptionDao;
    }

    public tb_Compete_Option_ValueDao getTb_Compete_Option_ValueDao() {
        return tb_Compete_Option_ValueDao;
    }

    public tb_Compete_SurveyDao getTb_Compete_SurveyDao() {
        return tb_Compete_SurveyDao;
    }

    public tb_Compete_Survey_MessageDao getTb_Compete_Survey_MessageDao() {
        return tb_Compete_Survey_MessageDao;
    }

    public tb_Compete_Survey_Message_SourceDao getTb_Compete_Survey_Message_SourceDao() {
        return tb_Compete_Survey_Message_SourceDao;
    }

    public tb_Seller_ProductDao getTb_Seller_ProductDao() {
        return tb_Seller_ProductDao;
    }

    public tb_questionnaireDao getTb_questionnaireDao() {
        return tb_questionnaireDao;
    }

    public tb_questionnaire_subjectDao getTb_questionnaire_subjectDao() {
        return tb_questionnaire_subjectDao;
    }

    public tb_questionnaire_subject_valueDao getTb_questionnaire_subject_valueDao() {
        return tb_questionnaire_subject_valueDao;
    }

    public tb_questionnaire_resultDao getTb_questionnaire_resultDao() {
        return tb_questionnaire_resultDao;
    }

    public tb_questionnaire_subject_resultDao getTb_questionnaire_subject_resultDao() {
        return tb_questionnaire_subject_resultDao;
    }

    public tb_ContactDao getTb_ContactDao() {
        return tb_ContactDao;
    }

    public tb_ApproveDao getTb_ApproveDao() {
        return tb_ApproveDao;
    }

    public tb_VisitStoreDao getTb_VisitStoreDao() {
        return tb_VisitStoreDao;
    }

    public tb_CompeteDao getTb_CompeteDao() {
        return tb_CompeteDao;
    }

}
