/*
 * Declares the view and presenter interfaces for the evaluation screens as nested pairs: list,
 * questions, result and completed list. Each view extends BaseView typed by its own presenter, and
 * each presenter extends BasePresenter, so a screen and its presenter see each other only through
 * these types. Presenters fetch data and call the matching show method on their view. The question
 * and result views also get login-expired callbacks when the server reports that case.
 */
package net.belrivo.cjr.android.evaluation.mvp;

import net.belrivo.cjr.android.base.BasePresenter;
import net.belrivo.cjr.android.base.BaseView;
import net.belrivo.cjr.android.response.bean.EvaluationData;
import net.belrivo.cjr.android.response.bean.EvaluationQuestionData;
import net.belrivo.cjr.android.response.bean.EvaluationResultData;
import net.belrivo.cjr.android.response.bean.EvaluationSubmitData;

public class EvaluationContract {

  /**
   * 评估列表
   */
  public interface EvaluationView extends BaseView<EvaluationPresenter> {

    void showData(EvaluationData data);
  }

  public interface EvaluationPresenter extends BasePresenter {

    void loadData(String page, String pageSize);
  }

  /**
   * 评估题目
   */
  public interface EvaluationQuestionView extends BaseView<EvaluationQuestionPresenter> {

    void showQuestion(EvaluationQuestionData data);

    void showSubmitResult(EvaluationSubmitData data);

    void onQuestionLoginExpired();

    void onSubmitLoginExpired();
  }

  public interface EvaluationQuestionPresenter extends BasePresenter {

    void loadQuestion(String recordId, String recordUserId);

    /**
     * The implementation sends all five strings and adds a mandatory flag only when mandatory is
     * true.
     */
    void submitAnswer(String recordId, String recordUserId, String questionId, String optionId, String content, boolean mandatory);

  }

  /**
   * 评估结果
   */
  public interface EvaluationResultView extends BaseView<EvaluationResultPresenter> {

    void showResult(EvaluationResultData data);

    void onLoginExpired();
  }

  public interface EvaluationResultPresenter extends BasePresenter {

    void loadResult(String recordId, String recordUserId);
  }

  /**
   * 已完成的评估列表
   */

  public interface CompletedEvaluationView extends BaseView<CompletedEvaluationPresenter> {

    void showList(EvaluationData listData);
  }

  public interface CompletedEvaluationPresenter extends BasePresenter {

    void loadList(String page, String pageSize);
  }
}
