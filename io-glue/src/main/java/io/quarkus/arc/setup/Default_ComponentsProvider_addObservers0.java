/*
 * Builds the observer method objects and appends them, in a fixed order, to the list passed in.
 * Most observers are created around a bean Supplier taken from beanSuppliers by its identifier
 * key, so the map must already hold those beans before this runs. The four observers built with no
 * argument depend on no bean supplier. The method keeps no state of its own and only adds to the
 * caller's list.
 */
package io.quarkus.arc.setup;

import com.melrinia.transporter.cdcwriter.db.DatabaseManager_Observer_onStop_wu0Fde0QqYgtLI6HnEq_L28YHxU;
import com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager_Observer_onShutdown_nVX0r_txxr0eJ6SwGkpeb67ciic;
import com.melrinia.transporter.cdcwriter.task.DbInfoTask_Observer_onStop__43Dnyv27yBCR0gLpdL818cp_ug;
import com.melrinia.transporter.cdcwriter.task.MetricsTask_Observer_onStop_cl06EGnM_vPbKjuO0WEQjO9a4PE;
import com.melrinia.transporter.cdcwriter.task.RegisterTask_Observer_onStart_g98dRm7T4BgAlVIwiMcTkzwUTlY;
import com.melrinia.transporter.cdcwriter.task.StatusTask_Observer_onStop_E7WGncaFh_lmAzSW35ZSwFjdlyE;
import com.melrinia.transporter.cdcwriter.task.configtask.ConfigTask_Observer_onStop_i9OwBzo39YgLg1vfn2_Fr_KeiFE;
import com.melrinia.transporter.commonlib.FipsProvider_Observer_onStart_cCAwKfbO0TWOkhEXm6ueQa3_leY;
import com.melrinia.transporter.commonlib.configparser.ResourceIdEnvVarChecker_Observer_onStart_jI8uAp8AxnxjvyaH3oaT5d3nmTU;
import com.melrinia.transporter.commonlib.configparser.tlsconfig.CredentialConfigService_Observer_Synthetic_QZuoT5_Ha_6xoJ7H11HV9zV2eZY;

import io.agroal.api.AgroalDataSource_Observer_Synthetic_ubUSlEqLpURmYJpwHA_2ZVmKrbQ;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.runtime.ConfigStaticInitValues_Observer_onStart_fdhd3Q2CPu5KfpwUMYn5Ol6axJU;
import io.quarkus.registry.ValueRegistry_Observer_Synthetic_6RtMyXaDvLofYbpS_9V2L4ywF_c;
import io.quarkus.vertx.http.HttpServer_Observer_Synthetic_GzX3A3uZTmK2_Wq3MjpgICySfvc;
import io.quarkus.vertx.http.runtime.HttpCertificateUpdateEventListener_Observer_onCertificateUpdate_PNthNkza85FI4cIOp3Ia0JZ_ilM;
import io.quarkus.vertx.runtime.VertxProducer_Observer_undeployVerticles_Noy2TPiVm2neZ4MO9htclxRbcRw;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public final class Default_ComponentsProvider_addObservers0 {

    /**
     * Each keyed lookup is cast to a raw Supplier so it fits the constructor parameter, which is
     * why unchecked and raw-type warnings are suppressed. HashMap.get returns null for an absent
     * key, and that null is passed to the constructor as is.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    static void addObservers0(Map<String, Supplier<?>> beanSuppliers,
            List<InjectableObserverMethod<?>> observers) {
        // Each key string must equal the key under which the bean's supplier was put into the map;
        // a key that was never registered yields null here rather than an error.
        observers.add(new DbInfoTask_Observer_onStop__43Dnyv27yBCR0gLpdL818cp_ug(
                (Supplier) beanSuppliers.get("AC1UBKHrqZgKlKzdTVdHX4x6aKI")));
        // This observer is built without a supplier, like every other observer here whose
        // constructor takes no argument.
        observers.add(new ValueRegistry_Observer_Synthetic_6RtMyXaDvLofYbpS_9V2L4ywF_c());
        observers.add(
                new StatusTask_Observer_onStop_E7WGncaFh_lmAzSW35ZSwFjdlyE(
                        (Supplier) beanSuppliers.get("cbhH2pzZ6E-hwk-QJdn4F4MS0kw")));
        observers.add(new HttpServer_Observer_Synthetic_GzX3A3uZTmK2_Wq3MjpgICySfvc());
        observers.add(
                new VertxProducer_Observer_undeployVerticles_Noy2TPiVm2neZ4MO9htclxRbcRw(
                        (Supplier) beanSuppliers.get("0wi88W9XZ3x1f4JVI9ZRjPmtA1I")));
        observers.add(
                new HttpCertificateUpdateEventListener_Observer_onCertificateUpdate_PNthNkza85FI4cIOp3Ia0JZ_ilM(
                        (Supplier) beanSuppliers.get("EkMzsm_gmCE92NIJ57LNE_YW7g0")));
        observers.add(
                new CredentialConfigService_Observer_Synthetic_QZuoT5_Ha_6xoJ7H11HV9zV2eZY());
        observers.add(
                new FipsProvider_Observer_onStart_cCAwKfbO0TWOkhEXm6ueQa3_leY(
                        (Supplier) beanSuppliers.get("MDHmTztlPqFm6aGAS0zF4i4D9_c")));
        observers.add(
                new MetricsTask_Observer_onStop_cl06EGnM_vPbKjuO0WEQjO9a4PE(
                        (Supplier) beanSuppliers.get("7tHOuVHOAPat0mr1PpbSpFL3tm4")));
        observers.add(
                new ConfigStaticInitValues_Observer_onStart_fdhd3Q2CPu5KfpwUMYn5Ol6axJU(
                        (Supplier) beanSuppliers.get("WxzLIHPHdOBXTdptDUEqyye3xzs")));
        observers.add(
                new RegisterTask_Observer_onStart_g98dRm7T4BgAlVIwiMcTkzwUTlY(
                        (Supplier) beanSuppliers.get("goeSQ4k_T1kOnvRHOsFeQN_e1_Y")));
        observers.add(
                new ConfigTask_Observer_onStop_i9OwBzo39YgLg1vfn2_Fr_KeiFE(
                        (Supplier) beanSuppliers.get("NJ9OS8kKFdKx_nEH1fDCsTqigSs")));
        observers.add(
                new ResourceIdEnvVarChecker_Observer_onStart_jI8uAp8AxnxjvyaH3oaT5d3nmTU(
                        (Supplier) beanSuppliers.get("k60Zh-iFUil8S8RSXJeQCHHp7bE")));
        observers.add(
                new TableRowStatManager_Observer_onShutdown_nVX0r_txxr0eJ6SwGkpeb67ciic(
                        (Supplier) beanSuppliers.get("yQPuaVGAsOmeWZUVUSCYcICRdaQ")));
        observers.add(new AgroalDataSource_Observer_Synthetic_ubUSlEqLpURmYJpwHA_2ZVmKrbQ());
        // This is the last entry. A new observer is added by appending a constructor call here,
        // with its bean's key or with no argument if it needs no bean.
        observers.add(
                new DatabaseManager_Observer_onStop_wu0Fde0QqYgtLI6HnEq_L28YHxU(
                        (Supplier) beanSuppliers.get("S3ZWLO95uLLE0bhFRd7IMLQZE4U")));
    }
}
