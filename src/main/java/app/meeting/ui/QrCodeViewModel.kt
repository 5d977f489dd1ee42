/*
 * Holds the QR screen's data as three LiveData streams. The translations and container streams are
 * taken from their repositories once, when the view model is constructed. The QR bitmap stream
 * stays empty until getQrCode fills it from the bitmap use case.
 */
package app.meeting.ui

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import localization.ChatUiStrings
import model.ContainerRecord
import container.ContainerRepository
import translations.TranslationsRepository
import app.image.usecase.BitmapUseCase

/**
 * Loads QR code bitmap, translations and container metadata.
 */
class QrCodeViewModel(
    containerRepository: ContainerRepository,
    private val bitmapUseCase: BitmapUseCase,
    translationsRepository: TranslationsRepository
) : ViewModel() {

    private val _qrCode = MutableLiveData<Bitmap?>()
    val qrCode: LiveData<Bitmap?> = _qrCode

    private val translationsLiveData = translationsRepository.getTranslations()
    val translations: LiveData<ChatUiStrings> get() = translationsLiveData

    private val containerLiveData = containerRepository.getContainer()
    val container: LiveData<ContainerRecord?> get() = containerLiveData

    /**
     * Each call starts a new coroutine in viewModelScope, which is cancelled when the view model
     * is cleared. If calls overlap, the last one to finish sets the value. The returned Job lets a
     * caller wait for or cancel the work.
     */
    fun getQrCode(size: Int, scanId: String): Job = viewModelScope.launch {
        _qrCode.value = bitmapUseCase.createQrBitmap(size, scanId)
    }
}
